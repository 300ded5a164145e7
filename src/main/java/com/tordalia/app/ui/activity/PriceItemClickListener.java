/*
 * Moves the selection highlight of HorizontalListViewDemo's price list through that demo's
 * adapter2.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * The tapped position is passed to adapter2 exactly as the list reports it.
 */
class PriceItemClickListener implements AdapterView.OnItemClickListener {
	final HorizontalListViewDemo demo;

	PriceItemClickListener(final HorizontalListViewDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Stores the tapped position, then notifyDataSetChanged redraws the price list so the
		// highlight moves.
		demo.adapter2.setSelectedPosition(position);
		demo.adapter2.notifyDataSetChanged();
	}
}
