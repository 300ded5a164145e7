/*
 * Caches the title and value text views of one two-text list row.
 */
package com.tordalia.app.adapter;

import android.widget.TextView;

/**
 * 车型列表Item 对应控件的ViewHolder
 */
class TwoTextHolder {
	TextView	titleView;
	TextView	valueView;
	final VehicleStyleDetailAdapter	outer;

	TwoTextHolder(VehicleStyleDetailAdapter outer) {
		this.outer = outer;
	}
}
