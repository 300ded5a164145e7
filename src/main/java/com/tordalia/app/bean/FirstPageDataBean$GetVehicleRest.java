package com.tordalia.app.bean;

/**
 * 今日限行; also the detail of getVehicleRest.
 */
public class FirstPageDataBean$GetVehicleRest {
	/** The day's restriction as text, e.g. the tail numbers that may not drive. */
	public String restLicense;
}
