/*
 * Caches the company, radio and price views of one price row; PriceListAdapter fills them once
 * when the row is inflated.
 */
package com.tordalia.app.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

class PriceListViewHolder {
	public TextView company;
	public ImageView radio;
	public TextView price;
	final PriceListAdapter adapter;

	PriceListViewHolder(final PriceListAdapter adapter) {
		this.adapter = adapter;
	}
}
