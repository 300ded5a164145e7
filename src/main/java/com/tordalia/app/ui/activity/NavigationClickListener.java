/*
 * Forwards a tap to SingleCarMapActivity.startNavigation with the coordinates of the activity's
 * vehicle, read at the moment of the click rather than when the listener is built.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * Starts navigation from the user's position to the shown vehicle.
 */
class NavigationClickListener implements View.OnClickListener {
	final SingleCarMapActivity activity;

	NavigationClickListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startNavigation(activity.vehicle.latitude, activity.vehicle.longitude);
	}
}
