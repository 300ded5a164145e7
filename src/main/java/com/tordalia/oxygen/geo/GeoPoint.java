/*
 * A mutable latitude and longitude pair; the constructor and toString both put the latitude first.
 */
package com.tordalia.oxygen.geo;

/**
 * A point in decimal degrees: x is the longitude, y the latitude.
 */
public class GeoPoint {
	public double x;
	public double y;

	public GeoPoint(double latitude, double longitude) {
		this.y = latitude;
		this.x = longitude;
	}

	@Override
	public String toString() {
		return y + "," + x;
	}
}
