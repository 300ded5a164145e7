/*
 * Receives the text from the dialog's callback and sets it unchanged on ValuateVehicleActivity's
 * displacement view.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.oxygen.callback.StringCallback;

/**
 * Displacement typed in the CustomDisplacementDialog, with its unit: it goes into the
 * displacement field.
 */
class CustomDisplacementListener implements StringCallback {
	final ValuateVehicleActivity activity;

	CustomDisplacementListener(final ValuateVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(final String displacement) {
		activity.displacement.setText(displacement);
	}
}
