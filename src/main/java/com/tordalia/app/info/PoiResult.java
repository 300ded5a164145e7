/*
 * Plain holder for one search hit, built in a single call with all eleven values.
 */
package com.tordalia.app.info;

/**
 * One place of a POI search (POISearchDistance). Coordinates and distance are text as the server
 * sends them; type is the search's title and detailFlag the place's category code ("201": it has
 * a detail page).
 */
public class PoiResult {
	public String id;
	public String name;
	public String longitude;
	public String latitude;
	public String type;
	public String tele;
	public String address;
	public String desc;
	/**
	 * distance stays the server's text, so comparing or sorting by it needs parsing first.
	 */
	public String distance;
	public String imageUrl;
	public String detailFlag;

	/**
	 * Longitude comes before latitude here; since every argument is a String, swapping them still
	 * compiles.
	 */
	public PoiResult(String id, String name, String longitude, String latitude, String type, String tele,
			String address, String desc, String distance, String imageUrl, String detailFlag) {
		this.id = id;
		this.name = name;
		this.longitude = longitude;
		this.latitude = latitude;
		this.type = type;
		this.tele = tele;
		this.address = address;
		this.desc = desc;
		this.distance = distance;
		this.imageUrl = imageUrl;
		this.detailFlag = detailFlag;
	}
}
