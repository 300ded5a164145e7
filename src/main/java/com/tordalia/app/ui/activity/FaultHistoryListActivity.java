/*
 * Pages through the fault-code history of the current vehicle. loadData asks for page pageNo with
 * three empty filter strings. onSuccess hands the page's trouble-code list to onDataLoaded of the
 * list base class, which uses the adapter set up in onCreate.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.FaultListAdapter;
import com.tordalia.app.bean.FaultListBean;
import com.tordalia.app.bean.FaultListBean.Fault;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;

public class FaultHistoryListActivity extends AbstractPathLikeListActivity<Fault>
{

	@Override
	protected void loadData()
	{
		if (getIntent() != null)
		{
			// The footer shows its loading state before the request goes out.
			footView.showLoading();			
			sendRequest("vehicleTroubleCodeHis",PackagePostData.getFaultHis(MyApplication.getCurrentVehicle().objId,"","","", pageNo),FaultListBean.class);
		}
	}
	
	@Override
	public void onSuccess(OFNetMessage msg)
	{
		// The response is cast to FaultListBean. troubleCodeList holds this page's rows.
		onDataLoaded(msg, ((FaultListBean)msg.responsebean).detail.troubleCodeList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set up front, so the caller gets RESULT_OK however this screen is closed.
		setResult(RESULT_OK);
		this.setListWidth(R.dimen.actionbar_leftbtn_width_publiccarlist);
		setupList(R.string.fault_his_title, new FaultListAdapter(this, listWidth));
	}
	
	

}
