/*
 * Lists the current user's online insurance orders. requestList shows a progress dialog and asks
 * for the list by user id. onSuccess replaces the adapter's rows. Item clicks go to
 * InsureItemClickListener. A return with request code 100 and RESULT_OK loads the list again.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.OnlineInsuranceListBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

public class InsureListActivity extends BaseActivtiy
{
	ListView listView;
	InsureListAdapter adapter;

	public void requestList()
	{
		showMessageDialog("","vehicleOnlineInsuranceList");
		sendRequest("vehicleOnlineInsuranceList", PackagePostData.vehicleOnlineInsuranceList(MyApplication.getUserInfo().userId), OnlineInsuranceListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage msg)
	{
		super.onSuccess(msg);
		if ("vehicleOnlineInsuranceList".equals(msg.threadName))
		{
			OnlineInsuranceListBean listBean = (OnlineInsuranceListBean) msg.responsebean;
			adapter.setItems(listBean.detail.dataList);
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return for request code 100 reloads the list. Any other result leaves
		// it as it is.
		if(requestCode==100 && resultCode==RESULT_OK)
		{
			requestList();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.insure_list);
		setTitleText("订单列表");
		listView = (ListView) findView(R.id.list);
		adapter = new InsureListAdapter(this,this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new InsureItemClickListener(this));
		requestList();
	}

}
