/*
 * Carries the text, a frequency value and a link URL for a scrolling marquee message.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class MarqueeInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail{
		public String marqueeContent;
		public String marqueeFrequency;
		public String marqueeUrl;
	}
	
}
