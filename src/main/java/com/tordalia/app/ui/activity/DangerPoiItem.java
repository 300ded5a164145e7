/*
 * Fields for one child row of DangerCorpAdapter, which shows the name or displayName, the address
 * and the distance, and passes several of the other fields to the map screen.
 */
package com.tordalia.app.ui.activity;

/**
 * An outlet of an insurance company; coordinates and distance are text as the server sends them.
 */
class DangerPoiItem {
	String name;
	String poiId;
	String displayName;
	String longitude;
	String latitude;
	String address;
	String telephone;
	String logoPic;
	String website;
	String categoryId;
	String distance;
	String categoryName;
	String detail;
}
