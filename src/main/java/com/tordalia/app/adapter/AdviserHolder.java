/*
 * Caches the four child views of one adviser row so a recycled row needs no new lookups.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 服务顾问列表Item 对应控件的ViewHolder
 */
class AdviserHolder {
	ImageView photoView;
	TextView nameView, postView, phoneView;

	final AdviserAdapter owner;

	AdviserHolder(AdviserAdapter owner) {
		this.owner = owner;
	}
}
