/*
 * Immutable coordinate pair: two doubles set once in the constructor, latitude before longitude,
 * read back only through getters.
 */
package com.tordalia.app.map;

/**
 * One point of a MarkerLayer's track, latitude first.
 */
public class MarkerListener {
	private double latitude;
	private double longitude;

	public MarkerListener(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}
}
