/*
 * Recentres SingleCarMapActivity's map on the vehicle's stored coordinates on each click, leaving
 * the marker and info window alone.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Centres the map on the shown vehicle.
 */
class LocateClickListener implements View.OnClickListener {
	final SingleCarMapActivity activity;

	LocateClickListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.centerMap(activity.vehicle.latitude, activity.vehicle.longitude);
	}
}
