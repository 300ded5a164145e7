/*
 * One vehicle series with its id, code, name, description, model detail and list of available
 * colors.
 */
package com.tordalia.app.adapter;

import java.util.ArrayList;

/**
 * 车型系列
 */
public class VehicleSeries {
	public int				seriesId;
	public String			code;
	public String			seriesName;
	public String			description;
	public ModelDetail		detail;			// 车型详情
	public ArrayList<ColorItem>	colors;		// 颜色列表
	final VehicleStyleDetailAdapter	outer;

	public VehicleSeries(VehicleStyleDetailAdapter outer) {
		this.outer = outer;
	}
}
