// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory: a new target, a zoom (absolute or by steps), or a
 * rectangle to fit in the view with padding. AMap applies it.
 */
public final class CameraUpdate {
	final LatLng target;
	final float zoom;
	final float zoomBy;
	final LatLngBounds bounds;
	final int padding;

	CameraUpdate(LatLng target, float zoom, float zoomBy, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.zoomBy = zoomBy;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** Fitting bounds needs the view's size. */
	boolean needsSize() {
		return bounds != null;
	}

	/** The camera after this move from current, in a view of width x height pixels. */
	CameraPosition apply(CameraPosition current, int width, int height) {
		if (bounds != null) {
			double x1 = AMap.worldX(bounds.southwest.longitude, 0), x2 = AMap.worldX(bounds.northeast.longitude, 0);
			double y1 = AMap.worldY(bounds.northeast.latitude, 0), y2 = AMap.worldY(bounds.southwest.latitude, 0);
			double w = Math.max(1, width - 2 * padding), h = Math.max(1, height - 2 * padding);
			double z = Math.min(x2 - x1 > 0 ? log2(w / (x2 - x1)) : AMap.MAX_ZOOM,
					y2 - y1 > 0 ? log2(h / (y2 - y1)) : AMap.MAX_ZOOM);
			LatLng centre = new LatLng(AMap.latitudeAt((y1 + y2) / 2, 0), AMap.longitudeAt((x1 + x2) / 2, 0));
			return new CameraPosition(centre, AMap.clampZoom((float) Math.floor(z * 10) / 10));
		}
		LatLng t = target != null ? target : current.target;
		float z = !Float.isNaN(zoom) ? zoom : current.zoom + zoomBy;
		return new CameraPosition(t, AMap.clampZoom(z));
	}

	private static double log2(double v) {
		return Math.log(v) / Math.log(2);
	}
}
