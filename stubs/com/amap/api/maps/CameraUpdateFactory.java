// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * Makes the camera moves AMap.moveCamera and animateCamera take.
 */
public final class CameraUpdateFactory {
	private CameraUpdateFactory() {
	}

	/** Centres on target, keeping the zoom. */
	public static CameraUpdate newLatLng(LatLng target) {
		return new CameraUpdate(target, Float.NaN, 0, null, 0);
	}

	public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
		return new CameraUpdate(target, zoom, 0, null, 0);
	}

	public static CameraUpdate zoomIn() {
		return new CameraUpdate(null, Float.NaN, 1, null, 0);
	}

	/** Fits bounds in the view, padding pixels in from each edge. */
	public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
		return new CameraUpdate(null, Float.NaN, 0, bounds, padding);
	}
}
