/*
 * Holds a month's average and a dayList of daily averages, all as text; dayList starts empty
 * rather than null.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of vehicleFuelAna (PackagePostData.getVehicleFuelAna): one month's fuel consumption of a
 * car per day, in litres per 100 km.
 */
public class VehicleFuelAnaBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/** "yyyy-MM". */
		public String month;
		public String avgFuel;
		public ArrayList<Day> dayList = new ArrayList<Day>();
	}

	public static class Day {
		/** "yyyy-MM-dd". */
		public String day;
		public String avgFuel;
	}
}
