/*
 * Lets the user pick a place on an AMap map, shows it as a single marker labelled with its
 * address, and returns it. The location event from BaseAMapActivity makes the first pick, map taps
 * replace it, and the locate button picks the current location again; picked and pickedAddress
 * always describe the one marker in pickLayer.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.map.MarkerLayer;
import com.tordalia.app.ui.base.BaseAMapActivity;

/**
 * Picks where I am: starts at my location (with its address), a tap on the map picks another
 * point. The bar's confirm returns RESULT_OK with a "bundle" extra holding mAddress, latitude and
 * longitude.
 */
public class MyLocationMapActivity extends BaseAMapActivity implements AMap.OnMapClickListener, View.OnClickListener {

	/**
	 * Holds only the picked marker: pick clears it before adding, always under the key "0".
	 */
	private final MarkerLayer pickLayer = new MarkerLayer();
	/**
	 * Null until the first pick; confirm refuses to return without it.
	 */
	private LatLng picked;
	private String pickedAddress;
	private TextView addressView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mylocationmap);
		setTitleRes(R.string.my_location_title);
		addActionItemRight(R.string.confirm, this);
		addressView = findView(R.id.txt_address);
		findView(R.id.positionRoleBtn).setOnClickListener(this);
	}

	@Override
	protected void initMap() {
		super.initMap();
		// Map taps need the map, so the listener is set here after super.initMap rather than in
		// onCreate.
		getMap().setOnMapClickListener(this);
	}

	@Override
	public void onEventMainThread(LocationEvent event) {
		super.onEventMainThread(event);
		// Location updates pick only once; after any pick, by fix or by tap, later fixes leave the
		// marker where it is.
		if (picked == null)
			pickMyLocation();
	}

	private void pickMyLocation() {
		// With no LocationManager instance the address is null, and pick then labels the point
		// with its coordinates.
		String address = LocationManager.getInstance() != null ? LocationManager.getInstance().getAddress() : null;
		pick(myLatLng, address);
	}

	@Override
	public void onMapLoaded() {
		// With a pick already made the camera goes there at the default zoom; otherwise locating
		// starts.
		if (picked != null)
			moveCamera(picked.latitude, picked.longitude, MyApplication.defaultZoom);
		else
			locateMyself();
	}

	@Override
	public void onMapClick(LatLng point) {
		pick(point, null);
	}

	/** Marks the point; without an address its coordinates stand for it. */
	private void pick(LatLng point, String address) {
		picked = point;
		// A map tap always comes here with a null address, so its label is picked_position_format
		// filled with latitude, then longitude.
		pickedAddress = address != null ? address : getString(R.string.picked_position_format, point.latitude,
				point.longitude);
		clearMarkers(pickLayer);
		MarkerItem item = MarkerItem.create(BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca),
				point.latitude, point.longitude);
		item.setLabel(pickedAddress);
		pickLayer.addMarker("0", item);
		showMarkers(pickLayer);
		addressView.setText(pickedAddress);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.positionRoleBtn) {
			locateMyself();
			// Without a known location nothing is picked now, and the later location event picks
			// only if nothing has been picked yet.
			if (myLatLng != null)
				pickMyLocation();
			return;
		}
		// The confirm item reaches this point; without a pick it shows a toast and stays open.
		if (picked == null) {
			Toast.makeText(this, R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("mAddress", pickedAddress);
		bundle.putDouble("latitude", picked.latitude);
		bundle.putDouble("longitude", picked.longitude);
		Intent data = new Intent();
		data.putExtra("bundle", bundle);
		setResult(RESULT_OK, data);
		finish();
	}
}
