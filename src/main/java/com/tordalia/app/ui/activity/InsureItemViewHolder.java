/*
 * Caches the title, price and buy views of one insurance row; InsureItemAdapter fills them once
 * when the row is inflated.
 */
package com.tordalia.app.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class InsureItemViewHolder {
	public TextView price;
	public TextView title;
	public ImageView buy;
	final InsureItemAdapter adapter;

	InsureItemViewHolder(final InsureItemAdapter adapter) {
		this.adapter = adapter;
	}
}
