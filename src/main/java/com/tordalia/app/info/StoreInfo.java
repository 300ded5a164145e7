/*
 * Plain holder that pairs a store's id and name with the id and name of its city.
 */
package com.tordalia.app.info;

/**
 * One 4S store row of BrandStoreListActivity, with the city it belongs to.
 */
public class StoreInfo {
	public String cityId;
	public String cityName;
	public String deptId;
	public String deptName;
}
