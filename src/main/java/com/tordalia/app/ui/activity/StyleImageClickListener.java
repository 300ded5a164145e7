/*
 * Opens VehicleStyleImagePagerActivity for the style list's current series, which is passed whole
 * under the "series" extra. The activity is used both as the context for the Intent and to start
 * it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * A tap on the series picture of the style list opens the series' picture pager.
 */
class StyleImageClickListener implements View.OnClickListener {
	final VehicleStyleListActivity activity;

	StyleImageClickListener(final VehicleStyleListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, VehicleStyleImagePagerActivity.class);
		intent.putExtra("series", activity.series);
		activity.startActivity(intent);
	}
}
