/*
 * Holds the month's totals and averages plus a dayList of daily mileage and fuel, all as text;
 * dayList starts empty rather than null.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of vehicleSummary (PackagePostData.getMonthStatistics): one month's mileage and fuel of a
 * car, in total and per day.
 */
public class VehicleSummaryBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/** "yyyy-MM". */
		public String month;
		/** km. */
		public String totalMileage;
		/** Litres. */
		public String totalFuel;
		/** Litres per 100 km. */
		public String avgFuel;
		/** Today's km. */
		public String todayMileage;
		public ArrayList<Day> dayList = new ArrayList<Day>();
	}

	public static class Day {
		/** "yyyy-MM-dd". */
		public String day;
		public String mileage;
		public String fuel;
	}
}
