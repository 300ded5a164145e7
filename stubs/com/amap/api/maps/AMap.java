// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one MapView: its markers, lines, camera, my-location layer and listeners. Nothing is
 * fetched or rendered beyond what MapView draws; positions use the web Mercator projection with
 * 256-pixel tiles.
 */
public class AMap {

	public interface OnMapClickListener {
		void onMapClick(LatLng point);
	}

	public interface OnMarkerClickListener {
		/** true: handled, the map does not open the marker's info window. */
		boolean onMarkerClick(Marker marker);
	}

	public interface OnInfoWindowClickListener {
		void onInfoWindowClick(Marker marker);
	}

	/**
	 * The info window of a marker: getInfoWindow's view replaces the whole window; when it is null,
	 * getInfoContents's view is shown in the default frame; when both are null the title and
	 * snippet are.
	 */
	public interface InfoWindowAdapter {
		View getInfoWindow(Marker marker);

		View getInfoContents(Marker marker);
	}

	public interface OnMapLoadedListener {
		void onMapLoaded();
	}

	public interface OnCameraChangeListener {
		void onCameraChange(CameraPosition position);

		/** After a move, or at the end of a drag. */
		void onCameraChangeFinish(CameraPosition position);
	}

	public interface CancelableCallback {
		void onFinish();

		void onCancel();
	}

	public interface OnMapPrintScreenListener {
		/** The map view as drawn now. */
		void onMapPrint(Bitmap bitmap);
	}

	static final float MIN_ZOOM = 3f;
	static final float MAX_ZOOM = 19f;

	private final MapView view;
	private CameraPosition camera = new CameraPosition(new LatLng(23.129, 113.264), 10f);
	private CameraUpdate pendingUpdate;
	final List<Marker> markers = new ArrayList<Marker>();
	final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();

	private OnMapClickListener mapClickListener;
	private OnMarkerClickListener markerClickListener;
	private OnInfoWindowClickListener infoWindowClickListener;
	private InfoWindowAdapter infoWindowAdapter;
	private OnMapLoadedListener mapLoadedListener;
	private OnCameraChangeListener cameraChangeListener;

	private boolean myLocationEnabled;
	private LocationSource locationSource;
	private boolean sourceActive;
	private Location myLocation;

	AMap(MapView view) {
		this.view = view;
	}

	// ---- markers and lines

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(view, options);
		markers.add(marker);
		view.addMarkerView(marker);
		return marker;
	}

	public void addPolyline(PolylineOptions options) {
		polylines.add(options);
		view.invalidate();
	}

	/** Removes every marker, line and the open info window. */
	public void clear() {
		for (Marker m : new ArrayList<Marker>(markers))
			m.remove();
		polylines.clear();
		view.invalidate();
	}

	// ---- camera

	public CameraPosition getCameraPosition() {
		return camera;
	}

	/** A bounds move made before the view has a size waits for its first layout. */
	public void moveCamera(CameraUpdate update) {
		if (update.needsSize() && view.getWidth() == 0) {
			pendingUpdate = update;
			return;
		}
		setCamera(update.apply(camera, view.getWidth(), view.getHeight()), true);
	}

	/** Moves at once (the stand-in does not animate), then tells callback it finished. */
	public void animateCamera(CameraUpdate update, CancelableCallback callback) {
		moveCamera(update);
		// Only onFinish is ever called here, right after the move; the map SDK runs the animation
		// over time and calls onCancel instead when another move or a gesture interrupts it.
		if (callback != null)
			callback.onFinish();
	}

	/** The part of the world the view shows now. */
	public LatLngBounds getVisibleBounds() {
		int w = view.getWidth() > 0 ? view.getWidth() : 480, h = view.getHeight() > 0 ? view.getHeight() : 800;
		return new LatLngBounds(view.fromScreen(0, h, w, h), view.fromScreen(w, 0, w, h));
	}

	void setCamera(CameraPosition position, boolean finished) {
		camera = position;
		view.requestLayout();
		view.invalidate();
		if (cameraChangeListener != null) {
			cameraChangeListener.onCameraChange(position);
			if (finished)
				cameraChangeListener.onCameraChangeFinish(position);
		}
	}

	void applyPendingUpdate() {
		if (pendingUpdate != null) {
			CameraUpdate u = pendingUpdate;
			pendingUpdate = null;
			moveCamera(u);
		}
	}

	// ---- my location

	public void setLocationSource(LocationSource source) {
		if (sourceActive && locationSource != null)
			locationSource.deactivate();
		sourceActive = false;
		locationSource = source;
		updateLocationSource();
	}

	/** Shows the position the location source gives, activating the source while enabled. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		updateLocationSource();
		view.requestLayout();
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	/** The last position the location source gave, null before the first. */
	public Location getMyLocation() {
		return myLocation;
	}

	private void updateLocationSource() {
		if (locationSource == null)
			return;
		if (myLocationEnabled && !sourceActive) {
			sourceActive = true;
			locationSource.activate(new LocationSource.OnLocationChangedListener() {
				@Override
				public void onLocationChanged(Location location) {
					myLocation = location;
					view.requestLayout();
				}
			});
		} else if (!myLocationEnabled && sourceActive) {
			sourceActive = false;
			locationSource.deactivate();
		}
	}

	// ---- listeners

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		markerClickListener = listener;
	}

	public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
		infoWindowClickListener = listener;
	}

	public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
		infoWindowAdapter = adapter;
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		mapLoadedListener = listener;
	}

	public void setOnCameraChangeListener(OnCameraChangeListener listener) {
		cameraChangeListener = listener;
	}

	/** Draws the view into a bitmap and hands it over. */
	public void getMapPrintScreen(OnMapPrintScreenListener listener) {
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		listener.onMapPrint(bitmap);
	}

	// ---- events from the view

	void mapLoaded() {
		if (mapLoadedListener != null)
			mapLoadedListener.onMapLoaded();
	}

	void mapTapped(LatLng point) {
		if (mapClickListener != null)
			mapClickListener.onMapClick(point);
	}

	/** The listener first; unless it handled the tap, the marker's info window opens. */
	void markerTapped(Marker marker) {
		if (markerClickListener != null && markerClickListener.onMarkerClick(marker))
			return;
		marker.showInfoWindow();
	}

	void infoWindowTapped(Marker marker) {
		if (infoWindowClickListener != null)
			infoWindowClickListener.onInfoWindowClick(marker);
	}

	InfoWindowAdapter getInfoWindowAdapter() {
		return infoWindowAdapter;
	}

	// ---- projection (pixels of the whole world at a zoom)

	static float clampZoom(float zoom) {
		return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	static double worldSize(float zoom) {
		return 256 * Math.pow(2, zoom);
	}

	static double worldX(double longitude, float zoom) {
		return (longitude + 180) / 360 * worldSize(zoom);
	}

	static double worldY(double latitude, float zoom) {
		double lat = Math.toRadians(Math.max(-85, Math.min(85, latitude)));
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * worldSize(zoom);
	}

	static double longitudeAt(double x, float zoom) {
		return x / worldSize(zoom) * 360 - 180;
	}

	static double latitudeAt(double y, float zoom) {
		return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / worldSize(zoom)))));
	}
}
