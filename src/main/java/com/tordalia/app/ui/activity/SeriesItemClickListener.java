/*
 * Item-click handler on VehicleTypeListActivity's series list that forwards the chosen series bean
 * and the current brand id to VehicleStyleListActivity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a series opens its style list, with the series and its brand's id.
 */
class SeriesItemClickListener implements AdapterView.OnItemClickListener {
	final VehicleTypeListActivity activity;

	SeriesItemClickListener(final VehicleTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// The position is checked against the adapter's own list. A position outside it, such as
		// one from a header or footer row, is ignored instead of throwing.
		if (position < 0 || position >= activity.seriesAdapter.getItems().size()) {
			return;
		}
		final Intent intent = new Intent(activity, VehicleStyleListActivity.class);
		intent.putExtra("series", activity.seriesAdapter.getItems().get(position));
		intent.putExtra("brandId", activity.currentBrandId);
		activity.startActivity(intent);
	}
}
