// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * A marker on a map, made by AMap.addMarker. Its info window is the view the map's
 * InfoWindowAdapter gives for it, shown in the map view.
 */
public final class Marker {

	/** The map side of a marker: the stand-in map view. */
	public interface Host {
		void showInfoWindow(Marker marker);

		void hideInfoWindow(Marker marker);

		boolean isInfoWindowShown(Marker marker);

		void removeMarker(Marker marker);
	}

	private final Host host;
	private LatLng position;
	private final Bitmap icon;
	private final String title;
	private final String snippet;
	private boolean infoWindowEnable;
	private Object object;

	public Marker(Host host, MarkerOptions options) {
		this.host = host;
		this.position = options.position;
		this.icon = options.icon;
		this.title = options.title;
		this.snippet = options.snippet;
		this.infoWindowEnable = options.infoWindowEnable;
	}

	public LatLng getPosition() {
		return position;
	}

	public Bitmap getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/** Does nothing while info windows are disabled for this marker. */
	public void showInfoWindow() {
		if (infoWindowEnable)
			host.showInfoWindow(this);
	}

	public void hideInfoWindow() {
		host.hideInfoWindow(this);
	}

	public boolean isInfoWindowShown() {
		return host.isInfoWindowShown(this);
	}

	/** Takes the marker (and its open info window) off the map; a second call does nothing. */
	public void remove() {
		host.removeMarker(this);
	}
}
