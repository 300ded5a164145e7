/*
 * Lists public cars around the user's location, page by page. Location arrives as EventBus events
 * while the screen is visible. The first location resets to page 0 and loads; later events only
 * update the point used for further pages. Each reply replaces or extends the adapter's items
 * according to its page number, and the base class then handles paging.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseListNextActivity;

import de.greenrobot.event.EventBus;

/**
 * Public cars near the user, nearest first, page by page (findVehicleListByPoint). A car opens on
 * the map.
 */
public class CarForPublicListActivity extends BaseListNextActivity {

	VehicleAdapter listAdapter;
	/**
	 * Null until the first LocationEvent arrives, and loadData must not run before then because it
	 * reads the coordinates.
	 */
	private LocationEvent location;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_list);
		setTitleRes(R.string.publiccar_list);
		listAdapter = new VehicleAdapter(this, getResources().getDimensionPixelSize(R.dimen.vehicle_mark_width));
		setListAdapter(listAdapter);
		listView.setOnItemClickListener(new CarForPublicItemClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered in onResume and unregistered in onPause, so location events arrive only while
		// the screen is in front.
		EventBus.getDefault().register(this);
		// The first location loads the list; without one the footer says so.
		if (location == null && (LocationManager.getInstance() == null || !LocationManager.getInstance().publishLocation()))
			footView.showMessage(getString(R.string.get_myposition_false));
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LocationEvent event) {
		// Only the first location starts the list. Later ones move the point used for the next
		// pages without reloading the pages already shown.
		boolean first = location == null;
		location = event;
		if (first) {
			pageNo = 0;
			loadData();
		}
	}

	@Override
	protected void loadData() {
		sendRequest("findVehicleListByPoint", PackagePostData.findVehicleListByPoint(
				String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()), pageNo),
				VehicleListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		VehicleListBean bean = (VehicleListBean) message.responsebean;
		// Page 0 replaces the items and any later page is appended. For example, pages 0 and 1
		// show page 0's cars followed by page 1's.
		if (bean.pageNo == 0)
			listAdapter.getItems().clear();
		if (bean.detail != null && bean.detail.dataList != null)
			listAdapter.getItems().addAll(bean.detail.dataList);
		listAdapter.notifyDataSetChanged();
		// The base class is called after the items are in place, so its paging sees the new count.
		super.onSuccess(message);
	}
}
