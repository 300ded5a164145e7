/*
 * One Detail class serves both second-hand requests: the list reply fills vehicleList, while the
 * single-car reply fills the flat fields. In the single-car fields picUrl is an array, whereas
 * each list row has one URL. Both collections start empty rather than null.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of getSecondhandVehicleList (detail.vehicleList, one page) and of
 * getSecondhandVehicleInfo (the other detail fields, one car).
 */
public class SecondHandCarBean extends OFBaseBean {
	public Detail detail;

	/**
	 * One second-hand car in the list.
	 */
	public static class SecondHandCar {
		public String recUid;
		public String picUrl;
		public String productName;
		/** In units of 10,000 yuan. */
		public String price;
		/** First registration, "yyyy-MM". */
		public String licenseDate;
		/** In units of 10,000 km. */
		public String mileage;
		public String deptName;
	}

	public static class Detail {
		public ArrayList<SecondHandCar> vehicleList = new ArrayList<SecondHandCar>();

		public String recUid;
		public String productName;
		/**
		 * Zero length by default, so the photos can be looped over with no null check.
		 */
		public String[] picUrl = new String[0];
		public String price;
		public String licenseDate;
		public String mileage;
		public String displacement;
		public String color;
		/** A key of Constants.transmissionKeys. */
		public String transmissionType;
		public String cityName;
		public String deptName;
		public String address;
		public String mobilephone;
		public String vehicleDesc;
	}
}
