/*
 * Holds a series' styles; each Style carries its names, its model year, two prices as text and its
 * list of StyleColor entries.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to cmsGetStyleOfSeries: the styles of one series with their prices.
 */
public class VehicleStyleInfoBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<Style> dataList;
	}

	public static class Style {
		public String styleId;
		public String styleName;
		/** Model year, e.g. "2014". */
		public String styleYear;
		/** The maker's recommended price. */
		public String recommondPrice;
		/** The dealer's price. */
		public String merchantPrice;
		public ArrayList<StyleColor> colors;
	}

	/** A colour the style comes in: its name, "#RRGGBB" value and picture. */
	public static class StyleColor {
		public String colorName;
		/**
		 * Text, not a parsed colour; a caller converts it, e.g. "#FF0000" for red.
		 */
		public String colorValue;
		public String imageUrl;
	}

}
