// Stand-in for the location SDK's client options; not the real library.
package com.baidu.location;

/**
 * Options given to the client with {@link LocationClient#setLocOption}. The stand-in keeps them but
 * reports the same set location whatever they say (it has no device to configure).
 */
public final class LocationClientOption {

	/** Priority: satellite fix first. */
	public static final int GpsFirst = 1;
	/** Priority: network fix first. */
	public static final int NetWorkFirst = 2;

	private boolean openGps;
	private boolean cacheDisabled;
	private String coordinateType;
	private String addressType;
	private String serviceName;
	private int scanSpan;
	private int priority;

	public LocationClientOption() {
	}

	/** Whether GPS may be used. */
	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	/** Whether cached locations are refused. */
	public void disableCache(boolean cacheDisabled) {
		this.cacheDisabled = cacheDisabled;
	}

	/** Coordinate type, e.g. "gcj02" or "bd09ll". */
	public void setCoorType(String type) {
		coordinateType = type;
	}

	/** Address type, e.g. "all". */
	public void setAddrType(String type) {
		addressType = type;
	}

	/** Service name. */
	public void setServiceName(String name) {
		serviceName = name;
	}

	/** Reporting interval in milliseconds (0: once). */
	public void setScanSpan(int millis) {
		scanSpan = millis;
	}

	/** Priority: {@link #GpsFirst} or {@link #NetWorkFirst}. */
	public void setPriority(int value) {
		priority = value;
	}

}
