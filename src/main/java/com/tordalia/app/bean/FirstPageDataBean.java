package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of firstPageData: the home page's weather, driving restriction and last exam in one. A part
 * the server could not give is null, and the screen then asks for it alone.
 */
public class FirstPageDataBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public FirstPageDataBean$GetWeatherAndWashIndex getWeatherAndWashIndex;
		public FirstPageDataBean$GetVehicleRest getVehicleRest;
		public FirstPageDataBean$GetLastVehicleExamV1 getLastVehicleExamV1;
	}
}
