/*
 * Paged list of the current car's business history records, built on AbstractPathLikeListActivity.
 * loadData requests page pageNo, and onSuccess routes replies by request tag: list pages go to
 * onDataLoaded, and delete replies remove the row whose position travelled with the request. Only
 * rows marked artificial "1" open an edit/delete menu. A child screen returning result code 1000
 * triggers a reload from the first page.
 */
package com.tordalia.app.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BusinessHistoryAdapter;
import com.tordalia.app.adapter.OnItemActionListener;
import com.tordalia.app.bean.BusinessHisListBean;
import com.tordalia.app.bean.BusinessHisListBean.Business;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;

public class BusinessHistoryListActivity extends AbstractPathLikeListActivity<Business> implements OnItemActionListener {

	private String carObjId;

	private void resetList() {
		// pageNo goes back to 0 and the rows are cleared before loadData, so the reload fetches
		// the first page into an empty list.
		pageNo = 0;
		adapter.getItems().clear();
		adapter.notifyDataSetChanged();
		loadData();
	}

	@Override
	protected void loadData() {
		footView.showLoading();
		showProgress("vehicleBusinessHisList");
		sendRequest("vehicleBusinessHisList", PackagePostData.vehicleBusinessHisList(carObjId, "", pageNo), BusinessHisListBean.class);
	}

	@Override
	public void onPositionAction(int position) {
		// Rows whose artificial flag is anything other than "1", including null, get no menu.
		if ("1".equals(adapter.getItem(position).artificial)) {
			AlertDialog alertDialog = null;
			if (alertDialog == null) {
				alertDialog = new AlertDialog.Builder(this).setItems(new String[] { "编辑", "删除" }, new BusinessHistoryMenuListener(this, position)).create();
			}
			if (!alertDialog.isShowing()) {
				alertDialog.show();
			}
		}

	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		if (netMessage.threadName.equals("vehicleBusinessHisList")) {
			super.onDataLoaded(netMessage, ((BusinessHisListBean) netMessage.responsebean).detail.vehicleBusinessHisList);
		} else if ("delVehicleBusinessHis".equals(netMessage.threadName)) {
			// netMessage.object is the position passed to sendRequestWithParam in deleteRecord.
			// The index is used as is, so it only matches if the rows have not shifted since the
			// request.
			adapter.removeItem(((Integer) netMessage.object).intValue());
			adapter.notifyDataSetChanged();
		}
	}

	public void deleteRecord(String historyId, int position) {
		sendRequestWithParam("delVehicleBusinessHis", PackagePostData.delVehicleBusinessHis(historyId), OFBaseBean.class, Integer.valueOf(position));
		showMessageDialog(getString(R.string.delbusiness), "delVehicleBusinessHis");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is ignored, so any child finishing with 1000 resets the list.
		if (resultCode == 1000)
			resetList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Requires a current car; a null from getCurrentCar() throws here.
		this.carObjId = MyApplication.getCurrentCar().objId;
		actionBar.showBackButton();
		setListWidth(R.dimen.actionbar_leftbtn_width_publiccarlist);
		setupList(R.string.business_his_title, new BusinessHistoryAdapter(this, listWidth, this));
		addActionItemRight(R.string.business_his_add_btn, new BusinessHistoryAddListener(this));
		addActionText(getString(R.string.booking_his_title), new BookingHistoryOpenListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
