/*
 * Paged list of score bill entries for the member's card. The card is read from VipCardCache in
 * onCreate before the first loadData, because each page request is built from its cardId, its
 * scoreAccountId and the page number. Replies go into ScoreBillAdapter: page 0 clears it, later
 * pages append, and the base class's onSuccess runs after the update.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VipCardInfoQueryBean;
import com.tordalia.app.bean.VipScoreBillingListBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.VipCardCache;
import com.tordalia.app.ui.base.BaseListNextActivity;

public class VipScoreListActivity extends BaseListNextActivity {
	ScoreBillAdapter scoreAdapter;
	VipCardInfoQueryBean cardInfo;

	@Override
	protected void loadData() {
		String jsonString = PackagePostData.vipScoreBillingList(cardInfo.detail.cardId,
				cardInfo.detail.scoreAccountId, getPageNo());
		// Sent to MyApplication.vipServer under the name vipScoreBillingList.
		sendRequestWithKey("vipScoreBillingList", MyApplication.vipServer, jsonString, VipScoreBillingListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		VipScoreBillingListBean bean = (VipScoreBillingListBean) message.responsebean;
		if (getPageNo() == 0) {
			scoreAdapter.clearItems();
		}
		for (VipScoreBillingListBean.BeanListItem item : bean.detail.list) {
			scoreAdapter.getItems().add(item);
		}
		scoreAdapter.notifyDataSetChanged();
		super.onSuccess(message);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cache must hold a card, or loadData fails when it reads cardInfo.detail.
		cardInfo = VipCardCache.load(this);

		setContentView(R.layout.activity_vipscore);
		setTitleText("积分明细");
		scoreAdapter = new ScoreBillAdapter(this);
		setListAdapter(scoreAdapter);
		loadData();
	}
}
