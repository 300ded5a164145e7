/*
 * One vehicle color: its swatch value, name, long-press label and the image URL shown when the
 * swatch is tapped.
 */
package com.tordalia.app.adapter;

/**
 * 车型颜色
 */
public class ColorItem {
	public String	imageUrl;
	public String	colorValue;
	public String	colorName;
	public String	label;
	final VehicleStyleDetailAdapter	outer;

	public ColorItem(VehicleStyleDetailAdapter outer) {
		this.outer = outer;
	}
}
