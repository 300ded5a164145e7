/*
 * Forwards a tap to SingleCarMapActivity's requestTrack, passing the vehicleId of the vehicle the
 * activity holds in its vehicle field.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Shows the shown vehicle's track of today.
 */
class CarHistoryClickListener implements View.OnClickListener {
	final SingleCarMapActivity activity;

	CarHistoryClickListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestTrack(activity.vehicle.vehicleId);
	}
}
