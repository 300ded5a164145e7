/*
 * Shows public cars as markers in one layer, which is also the popup layer, so info window clicks
 * find each car's data. Two requests feed the same drawing code: the area request runs after every
 * finished camera move, and the plate search runs from the search button. The searching flag
 * decides which one controls the map. While it is set, camera moves (including the zoom to search
 * results) do not reload the area, and an empty search clears it and reloads the area.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.map.MarkerLayer;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.client.ui.activity.BaseChatPoiMapActivity;

/**
 * Public cars (side menu): the cars in the part of the map shown (findVehicleList, again after
 * every move), or those whose plate matches the search (searchVehicle). A car's info window opens
 * a chat with its owner; the bar's list item shows the public cars near the user as a list.
 */
public class CarForPublicAMapActivity extends BaseChatPoiMapActivity implements AMap.OnCameraChangeListener {

	/** The shown cars: the popup layer, so their info windows find them. */
	MarkerLayer markerItems;
	private EditText searchEdit;
	/** While a search's result is shown, moving the map does not load the area's cars. */
	private boolean searching;
	private Bitmap carIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The same object under two names: cars added here are the ones the inherited popup code
		// looks up.
		markerItems = popupHelper;
		// Decoded once and shared by every marker.
		carIcon = BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car);
		setContentView(R.layout.carforpublicmap);
		initViews();
	}

	@Override
	protected void initViews() {
		initHeader();
		setTitleRes(R.string.menu_publiccar);
		addActionItemRight(R.string.list, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(CarForPublicAMapActivity.this, CarForPublicListActivity.class));
			}
		});
		searchEdit = findView(R.id.edit_search);
	}

	@Override
	protected void initMap() {
		super.initMap();
		getMap().setOnInfoWindowClickListener(new CarForPublicInfoWindowClickListener(this));
		getMap().setOnCameraChangeListener(this);
	}

	@Override
	public void onMapLoaded() {
		// Moving to the user loads his area through onCameraChangeFinish.
		if (myLatLng != null) {
			moveCamera(myLatLng.latitude, myLatLng.longitude, MyApplication.defaultZoom);
		} else {
			// With no known location, the cars in the current view are loaded at once instead of
			// waiting for a camera move.
			loadArea();
		}
	}

	@Override
	public void onCameraChange(CameraPosition position) {
	}

	@Override
	public void onCameraChangeFinish(CameraPosition position) {
		// zoomToMarkers after a search also moves the camera, and this check keeps that move from
		// replacing the search result with the area's cars.
		if (!searching)
			loadArea();
	}

	private void loadArea() {
		LatLngBounds bounds = getMap().getVisibleBounds();
		// The visible rectangle is sent as its south-west and north-east corners, as strings,
		// always asking for page 0.
		sendRequest("findVehicleList", PackagePostData.findVehicleList(String.valueOf(bounds.southwest.latitude),
				String.valueOf(bounds.southwest.longitude), String.valueOf(bounds.northeast.latitude),
				String.valueOf(bounds.northeast.longitude), 0), VehicleListBean.class);
	}

	/** Search button: an empty plate goes back to the cars of the area shown. */
	public void onClickSearch(View v) {
		hideKeyboard(searchEdit);
		String plate = searchEdit.getText().toString().trim();
		if (plate.length() == 0) {
			searching = false;
			loadArea();
			return;
		}
		// The flag is set before the request so that the camera move after the result does not
		// trigger loadArea.
		searching = true;
		showMessageDialog(getString(R.string.searching), "searchVehicle");
		sendRequest("searchVehicle", PackagePostData.searchPublicVehicle("licensePlateNo", plate, 0),
				VehicleListBean.class);
	}

	public void onClickLocate(View v) {
		locateMyself();
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// The base class handles its own replies first, and only the two vehicle replies are drawn
		// here.
		super.onSuccess(message);
		boolean search = "searchVehicle".equals(message.threadName);
		if (search || "findVehicleList".equals(message.threadName)) {
			showVehicles((VehicleListBean) message.responsebean);
			if (search) {
				// Emptiness is checked after cars without a position are dropped, so a search that
				// finds only unlocated cars still shows "no data".
				if (markerItems.getItems().isEmpty())
					Toast.makeText(this, R.string.no_data, Toast.LENGTH_SHORT).show();
				else
					zoomToMarkers(markerItems);
			}
		}
	}

	/** Replaces the shown cars; cars without a position are left out. */
	private void showVehicles(VehicleListBean bean) {
		clearMarkers(markerItems);
		if (bean.detail == null || bean.detail.dataList == null)
			return;
		// i counts every car in the list, skipped ones included, so a car without vehicleId that
		// is third in the list gets the key "#3".
		int i = 0;
		for (VehicleListBean.Vehicle vehicle : bean.detail.dataList) {
			i++;
			// A coordinate below 0.1 is taken to mean the car has no position.
			if (vehicle.latitude < 0.1 || vehicle.longitude < 0.1)
				continue;
			MarkerItem item = MarkerItem.create(carIcon, vehicle.latitude, vehicle.longitude);
			item.setRotation(vehicle.direction);
			item.setData(vehicle);
			item.setLabel(vehicle.licensePlateNo);
			markerItems.addMarker(vehicle.vehicleId != null ? vehicle.vehicleId : "#" + i, item);
			putOwnerCard(vehicle);
		}
		showMarkers(markerItems);
	}

	/**
	 * Package-visible wrapper that looks up the car item behind a marker in the given layer.
	 */
	MarkerItem findItemByMarker(MarkerLayer layer, Marker marker) {
		return findMarkerItem(layer, marker);
	}
}
