/*
 * Holds two points, from and to, as longitude and latitude strings, which a caller must check for
 * empty text and parse.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of pickMeUpDetail: where the asking user is (to) and where the asked vehicle was (from).
 * Coordinates are decimal degrees as text, empty when unknown.
 */
public class PickMeUpDetailBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String fromLon;
		public String fromLat;
		public String toLon;
		public String toLat;
	}

}
