/*
 * Holds the combined home-page reply. Its three parts are the same nested classes that
 * GetLastVehicleExamV1Bean, GetVehicleRestBean and GetWeatherAndWashIndexBean use as their detail.
 * A field added to one of these nested classes therefore appears in both the combined reply and
 * the matching single reply.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of firstPageData: the home page's weather, driving restriction and last exam in one. A part
 * the server could not give is null, and the screen then asks for it alone.
 */
public class FirstPageDataBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public GetWeatherAndWashIndex getWeatherAndWashIndex;
		public GetVehicleRest getVehicleRest;
		public GetLastVehicleExamV1 getLastVehicleExamV1;
	}

	/**
	 * 最近一次车况检测; also the detail of getLastVehicleExamV1.
	 */
	public static class GetLastVehicleExamV1 {
		/** "1" when the car has an exam result; examScore is shown only then. */
		public String examResultType;
		public String examScore;
		public String note;
		public String carbonEmission;
	}

	/**
	 * 今日限行; also the detail of getVehicleRest.
	 */
	public static class GetVehicleRest {
		/** The day's restriction as text, e.g. the tail numbers that may not drive. */
		public String restLicense;
	}

	/**
	 * 天气与洗车指数; also the detail of getWeatherAndWashIndex.
	 */
	public static class GetWeatherAndWashIndex {
		/** The city's name. */
		public String city;
		public Today today;

		public static class Today {
			/** Weather code, which HomePageActivity.weatherIconRes maps to an icon. */
			public String img;
			/**
			 * Temperature and wash index stay as the server's text; nothing here parses them.
			 */
			public String temp;
			public String washIndex;
		}
	}
}
