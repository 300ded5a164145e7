/*
 * Keeps a single selection in the demo's year adapter: each tap replaces the stored position, so
 * only the last tapped year counts as selected.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class YearItemClickListener implements AdapterView.OnItemClickListener {
	final HorizontalListViewDemo demo;

	YearItemClickListener(final HorizontalListViewDemo demo) {
		this.demo = demo;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Stores the tapped position, then notifyDataSetChanged redraws the year list so the
		// highlight moves.
		demo.adapter.setSelectedPosition(position);
		demo.adapter.notifyDataSetChanged();
	}
}
