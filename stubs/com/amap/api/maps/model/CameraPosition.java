// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps.model;

/**
 * Where the camera looks: the point at the centre of the view and the zoom level.
 */
public final class CameraPosition {
	/**
	 * Holds only target and zoom, where the SDK's CameraPosition also has tilt and bearing.
	 */
	public final LatLng target;
	public final float zoom;

	public CameraPosition(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}
}
