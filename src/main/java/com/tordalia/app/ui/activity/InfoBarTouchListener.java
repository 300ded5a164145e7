/*
 * Acts when a touch on SingleCarMapActivity's info bar lifts.
 */
package com.tordalia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.tordalia.app.map.MarkerItem;

/**
 * Tapping the info bar centres the map on the vehicle and opens its info window.
 */
class InfoBarTouchListener implements View.OnTouchListener {
	final SingleCarMapActivity activity;

	InfoBarTouchListener(SingleCarMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.centerMap(activity.vehicle.latitude, activity.vehicle.longitude);
			// The marker is looked up in popupHelper by vehicleId; a missing item, or one without
			// a tag, leaves only the recentring.
			MarkerItem item = activity.popupHelper.getItem(activity.vehicle.vehicleId);
			// The marker exists once onMapLoaded has added it.
			if (item != null && item.getTag() != null)
				activity.showInfoWindow(item);
		}
		// Consuming every action keeps the rest of the gesture, including ACTION_UP, coming to
		// this listener.
		return true;
	}
}
