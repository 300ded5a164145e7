/*
 * Holds a series' styles as VehicleStyle rows of id, name, displacement and transmission code, all
 * kept as the server's text.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleStyleInfoV3: the styles of one series.
 */
public class VehicleStyleBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<VehicleStyle> dataList;
	}

	public static class VehicleStyle {
		public String styleId;
		public String styleName;
		/** Raw value, in ml or litres, e.g. "1598" or "1.6". */
		public String displacement;
		/** "0" AT, "1" MT, "2" CVT, "3" DSG, "4" AMT. */
		public String transmissionType;
	}

}
