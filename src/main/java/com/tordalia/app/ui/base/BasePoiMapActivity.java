/*
 * Activity version of the POI map popup. One view, inflated in onCreate, is refilled on each
 * info-window request with the PopupInfo of the marker's MarkerItem from popupHelper, and a map
 * click hides the last window. Unlike the fragment, it can open a window from code through
 * showInfoWindow. It also hides the address and contact rows when their text is empty and puts a
 * label string before the rows it shows.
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
import com.tordalia.app.util.AppUtils;

public class BasePoiMapActivity extends BaseAMapActivity implements InfoWindowAdapter,
		OnMapClickListener, OnMarkerClickListener {
	protected View popupView;
	/**
	 * The MarkerItem for a marker is looked up here when its window is built.
	 */
	public MarkerLayer popupHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		popupView = createPopupView();
		popupHelper = new MarkerLayer();
	}

	protected View createPopupView() {
		return LayoutInflater.from(this).inflate(R.layout.poup_vehicle, null);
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
		return false;
	}
	
	public void showInfoWindow(MarkerItem item){
		// The item's tag must hold its Marker; showing the window makes the map call getInfoWindow
		// for its content.
		Marker marker=(Marker)item.getTag() ;
		marker.showInfoWindow() ;
	}

	@Override
	public void onMapClick(LatLng point) {
		// Only the marker whose window was built last is hidden.
		if (lastMarker != null && lastMarker.isInfoWindowShown()) {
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
		lastMarker = marker;
		MarkerItem item = findMarkerItem(popupHelper, marker);
		fillPopup(item);
		// The same view object serves every marker.
		return popupView;
	}

	protected void fillPopup(MarkerItem item) {
		TextView nameView = (TextView) popupView.findViewById(R.id.poup_name);
		TextView contracterView = (TextView) popupView.findViewById(R.id.poup_contracter);
		TextView teleView = (TextView) popupView.findViewById(R.id.poup_tele);
		TextView addressView = (TextView) popupView.findViewById(R.id.poup_address);

		// The item must be non-null and its data a PopupInfo.
		PopupInfo info = (PopupInfo) item.getData();
		nameView.setText(info.name);
		teleView.setText(info.tele);

		
		// Visibility is set in both branches because the reused view keeps the previous marker's
		// state; a shown row reads as the R.string.address label followed by the address.
		if (AppUtils.isEmpty(info.address)) {
			addressView.setVisibility(View.GONE);
		} else {
			addressView.setVisibility(View.VISIBLE);
			addressView.setText(new StringBuilder(getString(R.string.address)).append(
					info.address).toString());
		}
		// Same rule for the contact row: empty text collapses it, otherwise the R.string.contract
		// label comes first.
		if (AppUtils.isEmpty(info.contracter)) {
			contracterView.setVisibility(View.GONE);
		} else {
			contracterView.setVisibility(View.VISIBLE);
			contracterView.setText(new StringBuilder(getString(R.string.contract)).append(
					info.contracter).toString());
		}
	}
}
