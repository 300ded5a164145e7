/*
 * Fills ValuateVehicleActivity's registration time field with the string the date picker returns,
 * unchanged, replacing any earlier text.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.callback.StringCallback;

/**
 * Puts the date picked in the Locator ("yyyy-MM-dd") into the registration time field.
 */
class LocatorListener implements StringCallback {
	final ValuateVehicleActivity activity;

	LocatorListener(final ValuateVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final String date) {
		activity.registrationTime.setText(date);
	}
}
