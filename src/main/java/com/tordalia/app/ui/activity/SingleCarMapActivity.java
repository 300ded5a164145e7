/*
 * Map screen for a single cached vehicle. onCreate reads the vehicle stored under "show_car" in
 * MyApplication and a flag extra, and only then creates the base map activity. initViews sets up
 * the header, buttons and info bar. Once the map is ready, onMapLoaded centres the camera on the
 * vehicle and adds its marker. Clicks and touches are handled by listener classes that receive
 * this activity.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.client.ui.activity.BaseChatPoiMapActivity;

public class SingleCarMapActivity extends BaseChatPoiMapActivity {
	/**
	 * Read from the cache before super.onCreate; every later method dereferences it without a null
	 * check.
	 */
	VehicleListBean.Vehicle vehicle;

	private View navigationButton;

	/**
	 * The two values accepted in the "vehicleflag" extra; a missing extra means FLAG_ALL.
	 */
	public static int FLAG_ALL = 0;
	public static int FLAG_HISTORY = 1;

	private int vehicleFlag = FLAG_ALL;

	private View carHistoryButton;

	private TextView plateText;

	private TextView speedText;

	private TextView timeText;

	private void bindInfo() {
		plateText.setText(vehicle.licensePlateNo);
		// The second text view is filled with the owner name, and the time row is hidden.
		speedText.setText(vehicle.ownerName);
		timeText.setVisibility(View.GONE);
		findView(R.id.btn_positioncar).setOnClickListener(new LocateClickListener(this));
	}

	private void addCarMarker() {
		Bitmap carBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);

		// The marker is rotated to the vehicle's direction and stored in popupHelper under the
		// vehicle id. Its data is the vehicle object itself.
		MarkerItem markerItem = MarkerItem.create(carBitmap, vehicle.latitude, vehicle.longitude);
		markerItem.setData(vehicle);
		markerItem.setRotation(vehicle.direction);
		popupHelper.addMarker(vehicle.vehicleId, markerItem);
		super.showMarkers(popupHelper);
	}

	@Override
	protected void releaseMap() {
		super.releaseMap();
		// After the base release, this also turns off the location layer and removes the marker
		// click listener.
		setLocationEnabled(false);
		getMap().setOnMarkerClickListener(null);
	}

	@Override
	protected void initViews() {
		initHeader();
		setTitleText(vehicle.licensePlateNo);
		navigationButton = findView(R.id.btn_navigation);
		navigationButton.setOnClickListener(new NavigationClickListener(this));

		carHistoryButton = findView(R.id.btn_carhistory);
		// Any flag other than FLAG_ALL makes the history button visible.
		if (vehicleFlag == FLAG_ALL) {
			carHistoryButton.setVisibility(View.GONE);
		} else {
			carHistoryButton.setVisibility(View.VISIBLE);
		}
		carHistoryButton.setOnClickListener(new CarHistoryClickListener(this));

		plateText = (TextView) findView(R.id.txt_carlpno);
		speedText = (TextView) findView(R.id.txt_speed);
		timeText = (TextView) findView(R.id.txt_time);
		findViewById(R.id.infoBar).setOnTouchListener(new InfoBarTouchListener(this));
		bindInfo();
	}

	@Override
	public void onNetError(OFNetMessage netMessage) {
	}

	@Override
	public void onRequestCancelled(OFNetMessage netMessage) {
	}

	@Override
	protected void onLayoutReady() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		vehicleFlag = getIntent().getIntExtra("vehicleflag", FLAG_ALL);

		vehicle = (VehicleListBean.Vehicle) MyApplication.getCached("show_car");
		// A coordinate below 0.1 on either axis counts as no position. For example, latitude 0.0
		// shows the toast and finishes the screen, and so does any negative coordinate.
		if (vehicle.latitude < 0.1 || vehicle.longitude < 0.1) {
			Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
			finish();
		}
		// The vehicle and flag are already set before this call, in case the base onCreate invokes
		// overridden methods.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_single_car);
		initViews();
	}

	@Override
	public void onMapLoaded() {
		// Runs only once the map has loaded, so the camera move and the marker apply to a ready
		// map.
		moveCamera(vehicle.latitude, vehicle.longitude, MyApplication.defaultZoom);
		addCarMarker();
	}
}
