// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps.model;

/**
 * A point in degrees, latitude first.
 */
public class LatLng {
	public final double latitude;
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		// Values are kept as given, where the SDK's LatLng clamps latitude to -90..90 and wraps
		// longitude.
		this.latitude = latitude;
		this.longitude = longitude;
	}

	@Override
	public String toString() {
		return "lat/lng: (" + latitude + "," + longitude + ")";
	}
}
