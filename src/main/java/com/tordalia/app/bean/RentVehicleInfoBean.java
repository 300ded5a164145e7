/*
 * Holds one rental car's details; prices, terms and sizes are text as sent, and picUrl holds
 * several photo URLs.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of vehicleRentDetail: one rental car with its photos, prices and terms.
 */
public class RentVehicleInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String recUid;
		public String productName;
		/**
		 * Zero length by default, so code can loop over the photos with no null check when none
		 * were set.
		 */
		public String[] picUrl = new String[0];
		/** The store's phone. */
		public String mobilephone;
		public String dailyRentPrice;
		public String monthRentPrice;
		public String color;
		public String engineDisplacement;
		/** A key of Constants.transmissionKeys. */
		public String transmissionType;
		public String cityName;
		public String deptName;
		public String deposit;
		/** Per hour over the agreed time. */
		public String timeoutPrice;
		/** Per km over the agreed mileage. */
		public String mileoutPrice;
		/** A key of Constants.driveModeKeys. */
		public String driveMode;
		public String vehicleDesc;
	}
}
