/*
 * convert subtracts the fixed BD-09 offset, then reverses the small radius and angle perturbations
 * in polar form, and returns a fresh GeoPoint.
 */
package com.tordalia.oxygen.geo;

/**
 * Converts a point from the location SDK's "bd09ll" coordinates (BD-09) to the map coordinates the
 * app's server and map screens use (GCJ-02), by the publicly described inverse of the BD-09
 * offset.
 */
public final class CoordinateConverter {
	/**
	 * The scale used for the sine and cosine correction terms.
	 */
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	private CoordinateConverter() {
	}

	/** Returns a new point; the given one is not changed. */
	public static GeoPoint convert(GeoPoint p) {
		// For example, x 116.4104 and y 39.9150 become 116.4039 and 39.9090 before the polar
		// correction.
		double x = p.x - 0.0065;
		double y = p.y - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		// GeoPoint takes latitude first, so z·sin(theta) is the latitude and z·cos(theta) the
		// longitude.
		return new GeoPoint(z * Math.sin(theta), z * Math.cos(theta));
	}
}
