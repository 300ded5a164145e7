// Stand-in for the location SDK's location value; not the real library.
package com.baidu.location;

/** One reported location, made by the client stand-in {@link LocationClient}. */
public final class BDLocation {

	private final double latitude;
	private final double longitude;
	private final String city;
	private final String address;

	BDLocation(double latitude, double longitude, String city, String address) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.city = city;
		this.address = address;
	}

	/** Latitude in degrees. */
	public double getLatitude() {
		return latitude;
	}

	/** Longitude in degrees. */
	public double getLongitude() {
		return longitude;
	}

	/** City name. */
	public String getCity() {
		return city;
	}

	/** Address text. */
	public String getAddrStr() {
		return address;
	}

}
