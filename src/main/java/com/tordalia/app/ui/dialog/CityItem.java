/*
 * Plain row holder for CityStoreDialog's list, filled by CityListHandler.
 */
package com.tordalia.app.ui.dialog;

/**
 * One city row. header is its group's heading, and section the group's index, which is also the
 * row's header id.
 */
public class CityItem {
	public String cityId;
	public String cityName;
	public String header;
	public int section;
	final CityStoreDialog owner;
	public CityItem(CityStoreDialog owner) {
		this.owner = owner;
	}
}
