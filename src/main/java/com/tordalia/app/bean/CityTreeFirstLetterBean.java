/*
 * Holds the city tree reply as nested lists: Detail.dataList holds CityGroup entries, and each
 * group has its heading and a list of City entries made of an id and a name.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to cityTreeByHotPoint: cities grouped under a heading (hot cities, then first letters),
 * groups and cities in display order.
 */
public class CityTreeFirstLetterBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<CityGroup> dataList;
	}

	public static class CityGroup {
		/** The group's heading, e.g. "热门" or "B". */
		public String firstLetter;
		public ArrayList<City> cityList;
	}

	public static class City {
		public String cityId;
		public String cityName;
	}

}
