/*
 * Shows the user's VIP card level and score, a table of levels with their score ranges, and a list
 * of tips. onCreate binds the five text views and sends the vipCardDescription request. The reply
 * arrives in onSuccess, which casts the response to VipCardDescriptionBean and fills every view
 * from its detail.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VipCardDescriptionBean;
import com.tordalia.app.bean.VipCardDescriptionBean.LevelListItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import java.util.List;

public class AboutCardActivity extends BaseActivtiy{
	TextView levelView;
	TextView scoreView;
	TextView levelListView;
	TextView scoreListView;
	TextView tipView;
	@Override
	public void onSuccess(OFNetMessage msg) {
		super.onSuccess(msg);
		VipCardDescriptionBean bean = (VipCardDescriptionBean) msg.responsebean;
		levelView.setText(bean.detail.levelName);
		scoreView.setText(bean.detail.totalScore);
		// Each column starts with its title and a newline. Each list item then adds one line to
		// both buffers, so row n of the level column matches row n of the score column. With two
		// levels, each text has three lines.
		StringBuffer levelBuffer=new StringBuffer();
		levelBuffer.append(getString(R.string.card_level_tilte)).append("\n");
		StringBuffer scoreBuffer=new StringBuffer();
		scoreBuffer.append(getString(R.string.card_score_title)).append("\n");
		List<LevelListItem> levelList=bean.detail.levelList;
		for(int i=0;i<levelList.size();i++){
			LevelListItem listItem=levelList.get(i);
			levelBuffer.append(listItem.levelName).append("\n");
			scoreBuffer.append(listItem.scoreRange).append("\n");
		}
		levelListView.setText(levelBuffer.toString());
		scoreListView.setText(scoreBuffer.toString());
		StringBuffer tipBuffer=new StringBuffer();
		List<String> tipList=bean.detail.scoreTradeList;
		// Each tip gets its own line; an empty tip list leaves the tip view blank.
		for(int i=0;i<tipList.size();i++){
			tipBuffer.append(tipList.get(i)).append("\n");
		}
		tipView.setText(tipBuffer.toString());
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutcard);
		setTitleRes(R.string.aboutcard);
		levelView = (TextView) findView(R.id.txt_cardlevel);
		scoreView = (TextView) findView(R.id.txt_cardscore);
		levelListView = (TextView) findView(R.id.txt_cardleverlist);
		scoreListView = (TextView) findView(R.id.txt_cardscorelist);
		tipView = (TextView) findView(R.id.txt_cardtip);
		loadDescription();
	}
	
	private void loadDescription() {
		// The dialog uses the same key as the request sent below.
		showMessageDialog("", "vipCardDescription");
		// The user id and vspId both come from the logged-in user info held by MyApplication.
		String json = PackagePostData.vipCardDescription(MyApplication.getUserInfo().userId,MyApplication.getUserInfo().vspId);
		sendRequestWithKey("vipCardDescription", MyApplication.serviceUrl, json, VipCardDescriptionBean.class);
	}
	
}
