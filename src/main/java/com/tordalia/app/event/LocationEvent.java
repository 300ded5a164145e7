/*
 * Value posted for one location fix: the coordinates are fixed at creation and the address is
 * filled in later with setAddress. create boxes its double arguments into the Double fields.
 */
package com.tordalia.app.event;

/**
 * 定位结果: 坐标和地址; LocationManager 通过 EventBus 发布给订阅的界面
 */
public class LocationEvent {

	private final Double latitude;
	private final Double longitude;
	private String address;

	private LocationEvent(Double latitude, Double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public static LocationEvent create(double latitude, double longitude) {
		return new LocationEvent(latitude, longitude);
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public Double getLatitude() {
		return latitude;
	}

	public Double getLongitude() {
		return longitude;
	}

	@Override
	public String toString() {
		// The address prints as null until setAddress has been called.
		return "LocationEvent[" + latitude + "," + longitude + " " + address + "]";
	}
}
