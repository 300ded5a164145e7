/*
 * Records the tapped brand's id in the activity's currentBrandId, then asks
 * VehicleTypeListActivity to request that brand's series.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.info.BrandItem;

/**
 * A tap on a brand of the catalogue loads that brand's series; the series pane slides in when
 * they arrive.
 */
class BrandItemClickListener implements AdapterView.OnItemClickListener {
	final VehicleTypeListActivity activity;

	BrandItemClickListener(final VehicleTypeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// A position outside the adapter's item list returns early, so the get call below never
		// throws.
		if (position < 0 || position >= activity.brandAdapter.getItems().size()) {
			return;
		}
		final BrandItem brand = activity.brandAdapter.getItems().get(position);
		activity.currentBrandId = brand.id;
		VehicleTypeListActivity.requestSeriesOf(activity, brand.id);
	}
}
