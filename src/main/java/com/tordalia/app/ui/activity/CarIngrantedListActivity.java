/*
 * Lists vehicles granted to the user in a paged list and sends the last known location with each
 * page request, so the server can add distances. pageNo and sendRequest are inherited from
 * BaseListNextActivity; this class only builds the request and merges the responses into the
 * adapter. Location events arrive over EventBus only between onResume and onPause, and each one
 * restarts the list from page 0. A tapped row hands its vehicle to SingleCarMapActivity through
 * MyApplication.putData.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.VehicleAdapter;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseListNextActivity;

import de.greenrobot.event.EventBus;

/**
 * Cars other owners have granted to me (side menu), with their distance from me, page by page
 * (grantToMeVehicleList). A car opens on the map, where its track can be seen. The list reloads
 * whenever the screen comes back, except from a call placed from it.
 */
public class CarIngrantedListActivity extends BaseListNextActivity implements AdapterView.OnItemClickListener {

	private VehicleAdapter listAdapter;
	private LocationEvent location;
	/**
	 * True only between setCalling(true) and the next onResume, which clears it and skips the
	 * reload once.
	 */
	private boolean calling;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_list);
		if (getParent() instanceof MainActivity)
			setMenuButton();
		setTitleRes(R.string.menu_grantcar);
		listAdapter = new VehicleAdapter(this, getResources().getDimensionPixelSize(R.dimen.vehicle_mark_width));
		setListAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	/** Set before the dialer opens from a phone number, so coming back does not reload. */
	public void setCalling(boolean calling) {
		this.calling = calling;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens before the calling check, so location events still reload the list
		// after the skipped resume.
		EventBus.getDefault().register(this);
		// The flag is cleared here, so only the first resume after the call keeps the current
		// rows.
		if (calling) {
			calling = false;
			return;
		}
		// A location reloads through onEventMainThread; without one the list loads with no distances.
		if (LocationManager.getInstance() == null || !LocationManager.getInstance().publishLocation())
			reload();
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LocationEvent event) {
		location = event;
		reload();
	}

	private void reload() {
		// A reload always starts at page 0, so onSuccess empties the adapter when the response
		// reports pageNo 0.
		pageNo = 0;
		loadData();
	}

	@Override
	protected void loadData() {
		// Until a LocationEvent has arrived, location is null and both coordinates are sent as
		// empty text rather than numbers.
		String latitude = location == null ? "" : String.valueOf(location.getLatitude());
		String longitude = location == null ? "" : String.valueOf(location.getLongitude());
		sendRequest("grantToMeVehicleList", PackagePostData.getGrantedToMeVehicleList(latitude, longitude, pageNo),
				VehicleListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		VehicleListBean bean = (VehicleListBean) message.responsebean;
		// The response's own pageNo decides: page 0 replaces the rows and any other page is
		// appended.
		if (bean.pageNo == 0)
			listAdapter.getItems().clear();
		// A response with no detail or no dataList adds nothing, but it still refreshes the view
		// and reaches super.onSuccess.
		if (bean.detail != null && bean.detail.dataList != null)
			listAdapter.getItems().addAll(bean.detail.dataList);
		listAdapter.notifyDataSetChanged();
		super.onSuccess(message);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions the adapter has no item for are ignored, so getItem below stays in range.
		if (position >= listAdapter.getCount())
			return;
		// The car travels under the "show_car" key rather than in the intent; FLAG_HISTORY is the
		// only extra sent.
		MyApplication.putData("show_car", listAdapter.getItem(position));
		Intent intent = new Intent(this, SingleCarMapActivity.class);
		intent.putExtra("vehicleflag", SingleCarMapActivity.FLAG_HISTORY);
		startActivity(intent);
	}
}
