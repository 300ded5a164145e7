/*
 * Map fragment with one shared popup for POI markers. The popup view is inflated once in onCreate;
 * each info-window request refills it with the PoiPopupInfo of the marker's MarkerItem, found in
 * popupHelper. initMap enables my-location and registers the fragment as info-window adapter,
 * marker-click listener and map-click listener. Tapping the map closes the last shown window.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap.InfoWindowAdapter;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerClickListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.map.MarkerLayer;

public class BasePoiAMapFragment extends BaseAMapFragment implements InfoWindowAdapter,
		OnMapClickListener, OnMarkerClickListener {
	protected View popupView;
	/**
	 * The MarkerItem for a marker is looked up here when its window is built.
	 */
	public MarkerLayer popupHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popupView = createPopupView();
		popupHelper = new MarkerLayer();
	}

	protected View createPopupView() {
		// Inflated without a parent; the map places the returned view itself.
		return LayoutInflater.from(getActivity()).inflate(R.layout.poup_vehicle, null);
	}

	@Override
	protected void initMap() {
		super.initMap();
		getMap().setMyLocationEnabled(true);
		getMap().setInfoWindowAdapter(this);
		getMap().setOnMarkerClickListener(this);
		getMap().setOnMapClickListener(this);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		// Returning false leaves the default marker-click handling to the map.
		return false;
	}

	@Override
	public void onMapClick(LatLng point) {
		if (lastMarker != null) {
			if (lastMarker.isInfoWindowShown())
				lastMarker.hideInfoWindow();
		}

	}

	@Override
	public View getInfoContents(Marker marker) {
		return null;
	}

	private Marker lastMarker;

	@Override
	public View getInfoWindow(Marker marker) {
		// Remembered so that onMapClick can hide this window later.
		lastMarker = marker;
		MarkerItem item = findMarkerItem(popupHelper, marker);
		fillPopup(item);
		// The same view object serves every marker, so only the latest fill is visible.
		return popupView;
	}

	protected void fillPopup(MarkerItem item) {
		TextView nameView = (TextView) popupView.findViewById(R.id.poup_name);
		TextView teleView = (TextView) popupView.findViewById(R.id.poup_tele);
		TextView addressView = (TextView) popupView.findViewById(R.id.poup_address);

		// The item must be non-null and its data a PoiPopupInfo, or this line throws.
		PoiPopupInfo info = (PoiPopupInfo) item.getData();
		nameView.setText(info.name);
		teleView.setText(info.tele);
		addressView.setText(info.address);
	}
}
