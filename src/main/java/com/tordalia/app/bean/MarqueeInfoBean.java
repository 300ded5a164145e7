package com.tordalia.app.bean;

public class MarqueeInfoBean {

	public static class Detail{
		public String marqueeContent;
		/**
		 * Kept as a string; callers must parse it before any numeric use.
		 */
		public String marqueeFrequency;
		public String marqueeUrl;
	}
	
}
