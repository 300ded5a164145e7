/*
 * Public-field holder for one style row; colors carries that style's colour entries as
 * VehicleStyleInfoBean gives them.
 */
package com.tordalia.app.info;

import com.tordalia.app.bean.VehicleStyleInfoBean.StyleColor;

import java.util.ArrayList;

/**
 * One style of a series as the style list shows it: model year, name and prices.
 */
public class Car {
	public String year;
	public String styleId;
	public String styleName;
	public String recommendPrice;
	public String merchantPrice;
	public ArrayList<StyleColor> colors;
}
