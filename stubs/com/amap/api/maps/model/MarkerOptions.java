// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps.model;

import android.graphics.Bitmap;

/**
 * What AMap.addMarker puts on the map: position, icon, title, snippet and whether tapping it may
 * open an info window.
 */
public final class MarkerOptions {
	LatLng position;
	Bitmap icon;
	String title;
	String snippet;
	boolean infoWindowEnable = true;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/** Null keeps the stand-in's default dot. */
	public MarkerOptions icon(Bitmap icon) {
		// Takes a plain Bitmap, where the SDK's MarkerOptions.icon takes a BitmapDescriptor.
		this.icon = icon;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions infoWindowEnable(boolean enable) {
		this.infoWindowEnable = enable;
		return this;
	}
}
