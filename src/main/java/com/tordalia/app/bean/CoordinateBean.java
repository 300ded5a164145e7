/*
 * Holds converted points as Loc pairs; unlike most replies the coordinates are doubles, and Loc
 * can also be built directly from a latitude and a longitude.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of coordinateChange: the given points in the target coordinate system, in order.
 */
public class CoordinateBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<Loc> coordinate;
	}

	public static class Loc {
		public double latitude;
		public double longitude;

		public Loc(double latitude, double longitude) {
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}
}
