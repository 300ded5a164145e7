/*
 * Item click handler for the insurer price list. It marks the tapped row as selected, redraws the
 * list so the radio icons update, and stores that row's order id as the activity's
 * selectedPriceId.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class InsurerSelectListener implements AdapterView.OnItemClickListener {
	final InsureDetailActivity activity;

	InsurerSelectListener(final InsureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		if(parent.getAdapter() instanceof PriceListAdapter) {
			final PriceListAdapter adapter = (PriceListAdapter) parent.getAdapter();
			adapter.setSelectedPosition(position);
			adapter.notifyDataSetChanged();
			activity.selectedPriceId = adapter.getOrderId(position);
		}
	}
}
