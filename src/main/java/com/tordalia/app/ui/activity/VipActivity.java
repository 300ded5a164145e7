/*
 * Paged list of alliance member institutions for one VIP level. onCreate reads levelId from the
 * intent, installs the member adapter and loads the first page. loadData sends the page number,
 * the settings' default vspId and levelId to the VIP server. Each reply is appended to the adapter
 * before the paging base class's onSuccess runs.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VipMemberAdapter;
import com.tordalia.app.bean.VipLeagueMemberListBean;
import com.tordalia.app.bean.VipLeagueMemberListBean.VipLeagueMember;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseListNextActivity;

public class VipActivity extends BaseListNextActivity {
	private String levelId;
	private VipMemberAdapter memberAdapter;
	@Override
	protected void loadData() {
		String authId;
		if (MyApplication.getUserInfo() != null) {
			authId = MyApplication.getUserInfo().authId;
		} else {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		if ("".equals(authId)) {
			authId = MyApplication.getSettings().defaultAuthId;
		}
		String jsonString = PackagePostData.vipLeagueMemberList(getPageNo(), MyApplication.getSettings().defaultVspId, levelId);
		// Sent to MyApplication.vipServer under the name vipLeagueMemberList.
		sendRequestWithKey("vipLeagueMemberList", MyApplication.vipServer, jsonString, VipLeagueMemberListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		VipLeagueMemberListBean bean = (VipLeagueMemberListBean) message.responsebean;
		// Page 0 is a fresh load, so old members are dropped. Later pages append.
		if(getPageNo()==0){
			memberAdapter.clearMembers();
		}
		for(VipLeagueMember member:bean.detail.list){
			memberAdapter.getMembers().add(member);
		}
		memberAdapter.notifyDataSetChanged();
		// The base onSuccess runs only after the new rows are in the adapter.
		super.onSuccess(message);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vip_activity);
		setTitleText("联盟机构");
		levelId = getIntent().getStringExtra("levelId");
		memberAdapter = new VipMemberAdapter(this);
		setListAdapter(memberAdapter);
		loadData();
	}
}
