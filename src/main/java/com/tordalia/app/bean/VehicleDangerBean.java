/*
 * Holds a list of providers, each with a name, description, icon and phone. Each provider also has
 * its own list of points of interest with address, category, coordinates, distance and contact
 * details.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

public class VehicleDangerBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<VehicleDanger> dataList;
	}

	public static class VehicleDanger {
		public String corpName;
		public String desc;
		public String icon;
		public String phone;
		public ArrayList<Poi> poiArray;
	}

	public static class Poi {
		public String address;
		public String categoryId;
		public String categoryName;
		public String detail;
		public String displayName;
		/**
		 * Distance and coordinates are strings and need parsing before comparison or sorting.
		 */
		public String distance;
		public String latitude;
		public String logoPic;
		public String longitude;
		public String name;
		public String poiId;
		public String telephone;
		public String website;
	}

}
