// Stand-in for the location SDK's location value (obfuscated name a); not the real library.
package com.baidu.location;

/** One reported location, made by the client stand-in {@link e}. */
public final class a {

	private final double latitude;
	private final double longitude;
	private final String city;
	private final String address;

	a(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	/** Latitude in degrees. */
	public double a() {
		return latitude;
	}

	/** Longitude in degrees. */
	public double b() {
		return longitude;
	}

	/** City name. */
	public String e() {
		return city;
	}

	/** Address text. */
	public String f() {
		return address;
	}

}
