package com.tordalia.app.bean;

/**
 * 天气与洗车指数; also the detail of getWeatherAndWashIndex.
 */
public class FirstPageDataBean$GetWeatherAndWashIndex {
	/** The city's name. */
	public String city;
	public Today today;

	public static class Today {
		/** Weather code, which HomePageActivity.weatherIconRes maps to an icon. */
		public String img;
		public String temp;
		public String washIndex;
	}
}
