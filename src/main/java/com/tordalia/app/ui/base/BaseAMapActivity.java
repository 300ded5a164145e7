/*
 * Gives map screens one AMap set up from the layout: setContentView locates the MapView, and
 * initMap wires the load listener and makes this activity the map's LocationSource. Between
 * onResume and onPause the activity is registered on the EventBus, so each LocationEvent updates
 * myLocation and myLatLng and, once AMap has activated the source, moves the my-location dot. A
 * Handler drives an optional periodic refreshMap. onSuccess handles two network replies: the
 * coordinate conversion for navigation and a vehicle's track for the day.
 */
package com.tordalia.app.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CoordinateBean;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.map.MarkerLayer;
import com.tordalia.app.map.MarkerListener;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.RoadRecodeMapActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * Base for map screens. setContentView finds the layout's MapView and sets the map up (initMap);
 * onMapLoaded runs once the map has its size. MarkerLayers are put on the map with showMarkers,
 * each item's tag becoming its Marker, and tracks with addTrack/showTrack. The user's position
 * comes from LocationManager's events while the screen is resumed (myLocation, myLatLng) and
 * feeds the map's my-location layer.
 */
public class BaseAMapActivity extends BaseActivtiy implements AMap.OnMapLoadedListener, LocationSource {

	protected MapView mapView;
	private AMap aMap;
	/** The last location event, null until one arrives. */
	public LocationEvent myLocation;
	/**
	 * Updated together with myLocation; null until the first event.
	 */
	public LatLng myLatLng;
	/**
	 * Set by AMap through activate and cleared by deactivate; events arriving while it is null
	 * still update myLatLng.
	 */
	private OnLocationChangedListener locationListener;
	/**
	 * Defaults to true, so the position shows unless setLocationEnabled(false) is called. Before
	 * the map exists only this field changes, and initMap applies it.
	 */
	private boolean locationEnabled = true;
	/**
	 * Read when each marker is created, so changing it leaves markers already on the map as they
	 * are.
	 */
	private boolean popupEnabled = true;
	/**
	 * Tracks registered through addTrack, each once, and emptied by releaseMap.
	 */
	private final List<MarkerLayer> tracks = new ArrayList<MarkerLayer>();

	private final Handler handler = new Handler();
	private final RefreshTask refreshTask = new RefreshTask(this);
	/**
	 * 0 means no periodic refresh; it changes only through setRefreshInterval.
	 */
	private long refreshInterval;

	@Override
	public void setContentView(int layoutResID) {
		// super runs first so the layout's views are in the window before the search.
		super.setContentView(layoutResID);
		initMapView();
	}

	/** Finds the layout's MapView and sets the map up, once. */
	protected void initMapView() {
		// Repeat calls do nothing once the map exists; a layout without a MapView leaves aMap
		// null.
		if (aMap != null)
			return;
		mapView = findMapView(getWindow().getDecorView());
		if (mapView != null) {
			aMap = mapView.getMap();
			initMap();
		}
	}

	/**
	 * Searches depth-first in child order; the first MapView found wins, and the result is null
	 * when the tree has none.
	 */
	static MapView findMapView(View view) {
		if (view instanceof MapView)
			return (MapView) view;
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				MapView found = findMapView(group.getChildAt(i));
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** Sets the map's listeners and layers up; subclasses add theirs after super. */
	protected void initMap() {
		// The position may have come in since onResume; LocationManager only hands it out when asked.
		aMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
			@Override
			public void onMapLoaded() {
				askLocation();
				BaseAMapActivity.this.onMapLoaded();
			}
		});
		// With this activity as LocationSource, AMap calls activate and deactivate to hand over
		// and withdraw its listener.
		aMap.setLocationSource(this);
		// Applies locationEnabled, including a value set before the map existed.
		aMap.setMyLocationEnabled(locationEnabled);
	}

	public AMap getMap() {
		return aMap;
	}

	public AMap getAMap() {
		return aMap;
	}

	/** Runs once the map has its size, so camera fits work. */
	@Override
	public void onMapLoaded() {
	}

	/**
	 * Takes everything off the map: markers, tracks and the open info window. Runs at onDestroy
	 * too; subclasses that set more up drop it here after super.
	 */
	protected void releaseMap() {
		if (aMap != null)
			aMap.clear();
		// Forgets the registered tracks once their overlays are gone.
		tracks.clear();
	}

	@Override
	protected void onDestroy() {
		// A pending refresh is removed first so none runs against a released map.
		handler.removeCallbacks(refreshTask);
		if (aMap != null)
			releaseMap();
		super.onDestroy();
	}

	// ---- my location

	@Override
	protected void onResume() {
		super.onResume();
		// Stays registered until onPause, which holds the matching unregister.
		EventBus.getDefault().register(this);
		askLocation();
		// A refresh cycle stopped by onPause starts again at once on return.
		if (refreshInterval > 0) {
			handler.removeCallbacks(refreshTask);
			handler.post(refreshTask);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		EventBus.getDefault().unregister(this);
		handler.removeCallbacks(refreshTask);
	}

	/** Has LocationManager publish its position, which reaches onEventMainThread while resumed. */
	protected void askLocation() {
		// Without a LocationManager instance nothing happens, and myLatLng keeps its last value.
		if (LocationManager.getInstance() != null)
			LocationManager.getInstance().publishLocation();
	}

	/**
	 * The onEventMainThread name makes EventBus deliver this on the main thread, and only while
	 * registered.
	 */
	public void onEventMainThread(LocationEvent event) {
		myLocation = event;
		myLatLng = new LatLng(event.getLatitude(), event.getLongitude());
		if (locationListener != null)
			locationListener.onLocationChanged(toLocation(myLatLng));
	}

	/**
	 * The Location carries only latitude and longitude; its other fields keep their defaults.
	 */
	static Location toLocation(LatLng point) {
		Location location = new Location("lbs");
		location.setLatitude(point.latitude);
		location.setLongitude(point.longitude);
		return location;
	}

	@Override
	public void activate(OnLocationChangedListener listener) {
		locationListener = listener;
		// Replays the last known position at once, so the dot appears without waiting for the next
		// event.
		if (myLatLng != null)
			listener.onLocationChanged(toLocation(myLatLng));
	}

	@Override
	public void deactivate() {
		locationListener = null;
	}

	/** Shows or hides the user's position on the map. */
	public void setLocationEnabled(boolean enabled) {
		locationEnabled = enabled;
		if (aMap != null)
			aMap.setMyLocationEnabled(enabled);
	}

	/** Whether tapping a marker opens its info window, for markers shown from now on. */
	public void setPopupEnabled(boolean enabled) {
		popupEnabled = enabled;
	}

	/** Centres the map on the user, or says the position is not known yet. */
	public void locateMyself() {
		askLocation();
		// Uses myLatLng as it stands after the request; if no event has arrived yet, the toast
		// shows instead.
		if (myLatLng != null) {
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(myLatLng, MyApplication.defaultZoom), null);
		} else {
			Toast.makeText(this, R.string.get_myposition_false, Toast.LENGTH_SHORT).show();
		}
	}

	// ---- camera

	public void centerMap(double latitude, double longitude) {
		aMap.animateCamera(CameraUpdateFactory.newLatLng(new LatLng(latitude, longitude)), null);
	}

	public void moveCamera(double latitude, double longitude, float zoom) {
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), zoom));
	}

	public void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
		aMap.animateCamera(update, callback);
	}

	/** Fits the camera to the layer's items and track points; one point is centred at the default zoom. */
	public void zoomToMarkers(MarkerLayer layer) {
		// Collects the positions of the non-null items and of the track points. With none the
		// camera stays, with exactly one it centres there at defaultZoom, and with two or more all
		// points go into a bounds builder.
		LatLngBounds.Builder builder = LatLngBounds.builder();
		List<LatLng> points = new ArrayList<LatLng>();
		for (MarkerItem item : layer.getItems().values())
			if (item != null)
				points.add(new LatLng(item.getLatitude(), item.getLongitude()));
		for (MarkerListener point : layer.getListeners())
			points.add(new LatLng(point.getLatitude(), point.getLongitude()));
		if (points.isEmpty())
			return;
		if (points.size() == 1) {
			moveCamera(points.get(0).latitude, points.get(0).longitude, MyApplication.defaultZoom);
			return;
		}
		for (LatLng p : points)
			builder.include(p);
		// The bounds fit is posted to mapView's message queue and carried out by BoundsZoomTask.
		mapView.post(new BoundsZoomTask(this, builder));
	}

	// ---- markers

	/**
	 * Puts the layer's items on the map, replacing the markers shown for them before; each item's
	 * tag becomes its Marker.
	 */
	public void showMarkers(MarkerLayer layer) {
		for (Map.Entry<String, MarkerItem> e : layer.getItems().entrySet()) {
			MarkerItem item = e.getValue();
			if (item == null)
				continue;
			// An item already shown has its old Marker removed first, so calling this again for
			// the same layer replaces its markers instead of stacking them.
			if (item.getTag() instanceof Marker)
				((Marker) item.getTag()).remove();
			// The title is the item's label, else its key in the layer; the info window follows
			// popupEnabled at this moment.
			Marker marker = aMap.addMarker(new MarkerOptions()
					.position(new LatLng(item.getLatitude(), item.getLongitude())).icon(item.getBitmap())
					.title(item.getLabel() != null ? item.getLabel() : e.getKey()).infoWindowEnable(popupEnabled));
			// The marker carries its item and the item carries its marker, so either can be found
			// from the other; findItem goes through the item side.
			marker.setObject(item);
			item.setTag(marker);
		}
		layer.setVisible(true);
	}

	/** Takes the layer's markers off the map and empties the layer. */
	public void clearMarkers(MarkerLayer layer) {
		for (MarkerItem item : layer.getItems().values())
			if (item != null && item.getTag() instanceof Marker)
				((Marker) item.getTag()).remove();
		// The layer is emptied only after the loop, which needs the items' tags to find the
		// markers.
		layer.clear();
	}

	/** The layer's item shown as marker, null when the marker is not one of the layer's. */
	public MarkerItem findMarkerItem(MarkerLayer layer, Marker marker) {
		return findItem(layer, marker);
	}

	/**
	 * A linear search that compares each item's tag with the marker by identity; an item never
	 * shown has no Marker tag and cannot match.
	 */
	static MarkerItem findItem(MarkerLayer layer, Marker marker) {
		for (MarkerItem item : layer.getItems().values())
			if (item != null && item.getTag() == marker)
				return item;
		return null;
	}

	// ---- tracks

	public void addTrack(MarkerLayer track) {
		if (!tracks.contains(track))
			tracks.add(track);
	}

	/** Draws the track's points as a line with its start and end icons, and fits the camera to it. */
	public void showTrack(MarkerLayer track) {
		addTrack(track);
		List<MarkerListener> points = track.getListeners();
		// An empty track is only registered; nothing is drawn and the camera stays.
		if (points.isEmpty())
			return;
		// The points are joined in list order with the track_line colour at width 8.
		PolylineOptions line = new PolylineOptions().color(getResources().getColor(R.color.track_line)).width(8f);
		for (MarkerListener p : points)
			line.add(new LatLng(p.getLatitude(), p.getLongitude()));
		aMap.addPolyline(line);
		// For points A, B, C the start marker sits on A and the end marker on C; with a single
		// point both sit on the same place.
		MarkerListener first = points.get(0), last = points.get(points.size() - 1);
		MarkerItem start = MarkerItem.create(BitmapFactory.decodeResource(getResources(), track.getStartIcon()),
				first.getLatitude(), first.getLongitude());
		start.setLabel(getString(R.string.track_start));
		// The start and end items are stored under the keys "start" and "end", so showMarkers
		// draws them with the layer's other items and zoomToMarkers includes them in the fit.
		track.addMarker("start", start);
		MarkerItem end = MarkerItem.create(BitmapFactory.decodeResource(getResources(), track.getEndIcon()),
				last.getLatitude(), last.getLongitude());
		end.setLabel(getString(R.string.track_end));
		track.addMarker("end", end);
		showMarkers(track);
		zoomToMarkers(track);
	}

	// ---- refresh

	/**
	 * Refreshes what the map shows; while a refresh interval is set, runs again after it.
	 * Subclasses reload their data here and call super.
	 */
	public void refreshMap() {
		// Each call replaces the pending run with one a full interval later; a subclass that skips
		// super ends the cycle.
		if (refreshInterval > 0) {
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, refreshInterval);
		}
	}

	/** Runs refreshMap now and then every intervalMillis while resumed; 0 stops it. */
	public void setRefreshInterval(long intervalMillis) {
		refreshInterval = intervalMillis;
		// Removing first keeps at most one run pending. For example, 30000 runs once now and then
		// every 30 s through refreshMap's rescheduling.
		handler.removeCallbacks(refreshTask);
		if (intervalMillis > 0)
			handler.post(refreshTask);
	}

	// ---- navigation

	/**
	 * Starts navigation from the user's position to the point: both are converted to the
	 * navigation map's coordinates (coordinateChange) and the reply opens the route.
	 */
	public void startNavigation(double latitude, double longitude) {
		// Asks for a fresh position before the converting click runs.
		askLocation();
		new CoordinateChangeClick(this, latitude, longitude).onClick(mapView);
	}

	// ---- a vehicle's track

	/** Asks for the vehicle's track of today; the reply opens in RoadRecodeMapActivity. */
	public void requestTrack(String objId) {
		// The request covers 00:00:00 today up to now, both formatted as yyyy-MM-dd HH:mm:ss.
		// Milliseconds are not cleared, but the pattern drops them.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		Calendar calendar = Calendar.getInstance();
		String end = format.format(calendar.getTime());
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		// Kept for onSuccess, which puts it on the intent; a second request before the first reply
		// overwrites it.
		trackObjId = objId;
		// The dialog's tag matches the thread name of the request sent next.
		showMessageDialog(getString(R.string.track_loading), "segTrackData");
		sendRequest("segTrackData", PackagePostData.segTrackData(objId, format.format(calendar.getTime()), end), null);
	}

	private String trackObjId;

	@Override
	public void onSuccess(OFNetMessage message) {
		// The base class handles the reply first, then this method branches on the thread name;
		// other names pass through untouched.
		super.onSuccess(message);
		if ("coordinateChange".equals(message.threadName)) {
			openRoute(this, (CoordinateBean) message.responsebean);
		} else if ("segTrackData".equals(message.threadName)) {
			// RoadRecodeMapActivity reads the reply from the cache.
			MyApplication.putData("json", message.results);
			Intent intent = new Intent(this, RoadRecodeMapActivity.class);
			intent.putExtra("objId", trackObjId);
			startActivity(intent);
		}
	}

	/** Opens a driving route from the first converted point to the second. */
	static void openRoute(Context context, CoordinateBean bean) {
		// At least two coordinates are needed: index 0 is the origin and index 1 the destination.
		// Fewer shows navigation_failed.
		if (bean == null || bean.detail == null || bean.detail.coordinate == null || bean.detail.coordinate.size() < 2) {
			Toast.makeText(context, R.string.navigation_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		CoordinateBean.Loc from = bean.detail.coordinate.get(0), to = bean.detail.coordinate.get(1);
		// Builds a web directions address for driving between the two points, each with a
		// localized name, and opens it with whatever app handles ACTION_VIEW.
		String url = "http://api.map.baidu.com/direction?origin=latlng:" + from.latitude + "," + from.longitude
				+ "|name:" + context.getString(R.string.my_position) + "&destination=latlng:" + to.latitude + ","
				+ to.longitude + "|name:" + context.getString(R.string.destination)
				+ "&mode=driving&region=&output=html";
		try {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.navigation_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
