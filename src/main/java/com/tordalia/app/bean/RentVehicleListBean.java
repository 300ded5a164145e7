/*
 * Holds a page of rental cars as Info rows with a single picture URL each, unlike the detail
 * reply's array; vehicleList starts empty rather than null.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of vehicleRentList: one page of the city's rental cars.
 */
public class RentVehicleListBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<Info> vehicleList = new ArrayList<Info>();
	}

	/**
	 * One rental car in the list.
	 */
	public static class Info {
		public String recUid;
		public String picUrl;
		public String productName;
		public String dailyRentPrice;
		public String color;
		public String deptName;
		/** e.g. "1.6" (litres) or "1.4T". */
		public String engineDisplacement;
	}
}
