package com.tordalia.app.info;

/**
 * One style of a series as the style list shows it: model year, name and prices.
 */
public class Car {
	public String year;
	public String styleId;
	public String styleName;
	public String recommendPrice;
	public String merchantPrice;
}
