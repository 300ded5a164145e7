/*
 * Holds the store reply as a two-level list: each City carries its id, its name and a list of
 * Store entries, and each Store is a carrier department's id and name.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to cmsGetCityStore: the stores of a carrier, grouped by city.
 */
public class CmsGetCityStoreBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<City> cityList;
	}

	public static class City {
		public String cityId;
		public String cityName;
		public ArrayList<Store> storeList;
	}

	public static class Store {
		public String carrierDeptId;
		public String carrierDeptName;
	}

}
