/*
 * Passes the list activity's results and title to PoiSearchResultMapActivity as extras.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Shows the list's current page of places on the map.
 */
class PoiMapClickListener implements View.OnClickListener {
	final PoiSearchListActivity activity;

	PoiMapClickListener(PoiSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, PoiSearchResultMapActivity.class);
		// The map screen takes list mode only when this extra reads back through getStringExtra as
		// non-null.
		intent.putExtra("results", activity.results);
		intent.putExtra("title", activity.title);
		activity.startActivity(intent);
	}
}
