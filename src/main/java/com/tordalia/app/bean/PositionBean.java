/*
 * Holds one timed position, with longitude, latitude and posTime all kept as text.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of getPosition: where the car was at the asked time; detail is null when unknown.
 */
public class PositionBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String longitude;
		public String latitude;
		public String posTime;
	}
}
