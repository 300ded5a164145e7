/*
 * Holds one reading time and a list of Param entries, each a name, a value and a unit, all as
 * text; the list starts empty rather than null.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of realTimeDetect: the car's current readings (speed, engine speed, coolant temperature,
 * battery voltage, fuel level, ...) as named values.
 */
public class RealTimeDetectBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		/** When the car reported them. */
		public String detectTime;
		public ArrayList<Param> paramList = new ArrayList<Param>();
	}

	public static class Param {
		public String paramName;
		public String paramValue;
		/** e.g. "km/h"; may be empty. */
		public String unit;
	}
}
