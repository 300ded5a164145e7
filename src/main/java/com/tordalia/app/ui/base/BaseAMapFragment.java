/*
 * Adds an AMap map to a fragment. onViewCreated finds the MapView in the fragment's view through
 * BaseAMapActivity.findMapView. Only if one is found does it take the AMap and call initMap, which
 * makes the fragment the map's load listener and location source. While resumed, the fragment is
 * registered on EventBus, so onEventMainThread stores myLatLng and passes it to whatever listener
 * the map has activated. Marker display, navigation and the coordinateChange reply reuse
 * BaseAMapActivity helpers.
 */
package com.tordalia.app.ui.base;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.tordalia.app.bean.CoordinateBean;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.map.MarkerLayer;
import com.tordalia.app.net.OFNetMessage;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Fragment version of BaseAMapActivity: the MapView of the fragment's view is set up in
 * onViewCreated (initMap), and the user's position (myLatLng) comes from LocationManager's events
 * while the fragment is resumed.
 */
public class BaseAMapFragment extends BaseFragment implements AMap.OnMapLoadedListener, LocationSource {

	/**
	 * Null when the fragment's view has no map; aMap then stays null as well, and getMap returns
	 * null.
	 */
	protected MapView mapView;
	private AMap aMap;
	/**
	 * The last position from a LocationEvent; it stays null until the first event arrives, and
	 * until then activate has nothing to report.
	 */
	public LatLng myLatLng;
	private OnLocationChangedListener locationListener;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mapView = BaseAMapActivity.findMapView(view);
		if (mapView != null) {
			aMap = mapView.getMap();
			initMap();
		}
	}

	protected void initMap() {
		aMap.setOnMapLoadedListener(this);
		aMap.setLocationSource(this);
	}

	public AMap getMap() {
		return aMap;
	}

	@Override
	public void onMapLoaded() {
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registering here and unregistering in onPause means events reach the fragment only while
		// it is resumed. publishLocation is then called, but only if a LocationManager instance
		// exists.
		EventBus.getDefault().register(this);
		if (LocationManager.getInstance() != null)
			LocationManager.getInstance().publishLocation();
	}

	@Override
	public void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
	}

	public void onEventMainThread(LocationEvent event) {
		// Stored even when the map has not activated the location source, so a later activate can
		// report it at once.
		myLatLng = new LatLng(event.getLatitude(), event.getLongitude());
		if (locationListener != null)
			locationListener.onLocationChanged(BaseAMapActivity.toLocation(myLatLng));
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		// The map calls this when it wants locations. A known myLatLng is reported straight away
		// instead of waiting for the next event.
		locationListener = listener;
		if (myLatLng != null)
			listener.onLocationChanged(BaseAMapActivity.toLocation(myLatLng));
	}

	@Override
	public void deactivate() {
		locationListener = null;
	}

	/** Puts the layer's items on the map as BaseAMapActivity.showMarkers does. */
	public void showMarkers(MarkerLayer layer) {
		// Each item keeps its current Marker in its tag, and a marker from an earlier call is
		// removed before a new one is added. Calling this twice therefore leaves one marker per
		// item. Null items are skipped, and the title falls back to the map key when the item has
		// no label.
		for (Map.Entry<String, MarkerItem> e : layer.getItems().entrySet()) {
			MarkerItem item = e.getValue();
			if (item == null)
				continue;
			if (item.getTag() instanceof Marker)
				((Marker) item.getTag()).remove();
			Marker marker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(item.getLatitude(), item.getLongitude())).icon(item.getBitmap())
					.title(item.getLabel() != null ? item.getLabel() : e.getKey()));
			// Marker and item point at each other: setObject lets a tapped marker lead back to its
			// item, and the tag lets the next showMarkers remove the marker.
			marker.setObject(item);
			item.setTag(marker);
		}
		layer.setVisible(true);
	}

	public MarkerItem findMarkerItem(MarkerLayer layer, Marker marker) {
		return BaseAMapActivity.findItem(layer, marker);
	}

	/** Starts navigation from the user's position to the point, as BaseAMapActivity does. */
	public void startNavigation(double latitude, double longitude) {
		// Asks for a location publish first, then calls FragmentCoordinateClick's onClick with the
		// target point and mapView as the view.
		if (LocationManager.getInstance() != null)
			LocationManager.getInstance().publishLocation();
		new FragmentCoordinateClick(this, latitude, longitude).onClick(mapView);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		// Only the reply of the request named coordinateChange is handled here. Its response bean
		// is cast to CoordinateBean and passed with the activity to BaseAMapActivity.openRoute.
		if ("coordinateChange".equals(message.threadName))
			BaseAMapActivity.openRoute(getActivity(), (CoordinateBean) message.responsebean);
	}
}
