/*
 * Holds the maintenance status as plate, mileage and a list of Maintain plans, with the days and
 * miles left kept as text. The list and both packages of each plan start as empty objects, so an
 * instance built without them holds empty lists rather than null.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to the maintenance status request (PackagePostData.getMaintainInfo): the car's plate and
 * mileage, and per maintenance plan the days and miles left, the store, and the items of the last
 * and the next maintenance.
 */
public class MaintainBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String lpno;
		public String currentMiles;
		public ArrayList<Maintain> vehicleList = new ArrayList<Maintain>();
	}

	public static class Maintain {
		public String maintainDaysLeft;
		public String maintainMilesLeft;
		public String vendorName;
		public MaintainPackage lastMaintainItem = new MaintainPackage();
		public MaintainPackage maintainItem = new MaintainPackage();
	}

	/** One maintenance: the texts of its items. */
	public static class MaintainPackage {
		public ArrayList<String> packageDetail = new ArrayList<String>();
	}
}
