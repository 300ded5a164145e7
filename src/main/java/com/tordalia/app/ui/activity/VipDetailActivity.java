/*
 * Member card screen. It shows the holder's name, mobile, card number, level, balance and score,
 * plus a numbered list of the services for the card's level. onCreate first draws the card cached
 * by VipCardCache and then sends two VIP server requests: the level service list, built from the
 * cached card's levelId, and a fresh card query for the settings' userId. onSuccess routes by
 * request name. The service reply fills the service text, and the card reply is cached, replaces
 * cardInfo and redraws the fields.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VipCardInfoQueryBean;
import com.tordalia.app.bean.VipLevelServiceListBean;
import com.tordalia.app.bean.VipLevelServiceListBean.VipLevelService;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.VipCardCache;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.ScoreViewHelper;

import java.util.ArrayList;

public class VipDetailActivity extends BaseActivtiy {
	private TextView serviceText;
	private Button giftButton;

	/**
	 * Starts as the cached card and is replaced by each card query reply. requestServiceList reads
	 * its levelId.
	 */
	VipCardInfoQueryBean cardInfo;
	private TextView nameText;
	private TextView mobileText;
	private TextView cardIdText;
	private TextView levelNameText;
	private TextView balanceText;
	private TextView integralText;

	private void requestCardInfo() {
		String jsonString = PackagePostData.vipCardInfoQuery(MyApplication.getSettings().userId);
		sendRequestWithKey("vipCardInfoQuery", MyApplication.vipServer, jsonString, VipCardInfoQueryBean.class);

	}

	/**
	 * bean and its detail must be non-null. The card number, balance and score are filled into
	 * format string resources through getString arguments.
	 */
	private void showCardInfo(VipCardInfoQueryBean bean) {
		nameText.setText(bean.detail.realName);
		mobileText.setText(bean.detail.mobile);
		cardIdText.setText(getString(R.string.NO, bean.detail.cardNo));
		levelNameText.setText(bean.detail.levelName);
		balanceText.setText(getString(R.string.tip_rmb, bean.detail.balance));
		integralText.setText(getString(R.string.tip_scroe, bean.detail.currentScore));
	}

	private void requestServiceList() {
		String authId;
		if (MyApplication.getUserInfo() != null) {
			authId = MyApplication.getUserInfo().authId;
		} else {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		if ("".equals(authId)) {
			authId = MyApplication.getSettings().defaultAuthId;
		}
		// Uses the level of the card loaded from cache, because onCreate sends this request before
		// the fresh card query.
		String jsonString = PackagePostData.vipLevelServiceList(cardInfo.detail.levelId, MyApplication.getSettings().defaultVspId, authId);
		sendRequestWithKey("vipLevelServiceList", MyApplication.vipServer, jsonString, VipLevelServiceListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		if ("vipLevelServiceList".equals(message.threadName)) {
			VipLevelServiceListBean bean = (VipLevelServiceListBean) message.responsebean;
			ArrayList<VipLevelService> list = bean.detail.list;
			// Builds numbered lines such as "1、Wash\n2、Check\n". An empty list gives empty text.
			StringBuffer sb = new StringBuffer();
			int index = 1;
			for (VipLevelService service : list) {
				sb.append(index + "、").append(service.serviceName).append("\n");
				index++;
			}
			serviceText.setText(sb.toString());
		} else if ("vipCardInfoQuery".equals(message.threadName)) {
			VipCardInfoQueryBean bean = (VipCardInfoQueryBean) message.responsebean;
			// Saved before it is shown, so VipScoreListActivity and the next visit read the latest
			// card.
			VipCardCache.save(this, bean);
			cardInfo = bean;
			showCardInfo(cardInfo);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vipdetail_activity);
		setTitleText("会员卡");
		serviceText = (TextView) findViewById(R.id.txt_servicetype);
		nameText = (TextView) findViewById(R.id.userName);
		mobileText = (TextView) findViewById(R.id.mobile);
		cardIdText = (TextView) findViewById(R.id.cardId);
		levelNameText = (TextView) findViewById(R.id.levelName);
		balanceText = (TextView) findViewById(R.id.balance);
		integralText = (TextView) findViewById(R.id.integral);

		// The cache must hold a card, because showCardInfo and requestServiceList both read it
		// right away.
		cardInfo = VipCardCache.load(this);
		// ScoreViewHelper sets up the score layout for this activity.
		ScoreViewHelper helper = ScoreViewHelper.with(this);
		helper.setup(findViewById(R.id.layout_score));

		showCardInfo(cardInfo);

		giftButton = (Button) findViewById(R.id.btn_lm);
		giftButton.setOnClickListener(new GiftButtonClickListener(this));

		// The service list goes first so it uses the cached level. The card query then refreshes
		// the fields.
		requestServiceList();
		requestCardInfo();
	}

	/**
	 * Its single View parameter matches Android's XML onClick signature. It opens the score bill
	 * list.
	 */
	public void vipScoreOnclick(View v) {
		Intent intent = new Intent(this, VipScoreListActivity.class);
		startActivity(intent);
	}
}
