/*
 * Copies the value of the ItemInfo the dialog reports into ValuateVehicleActivity's displacement
 * view, the same view CustomDisplacementListener fills with typed text, so the last one to run
 * wins.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.ItemInfo;
import com.tordalia.app.ui.dialog.SelectionListener;

/**
 * Displacement picked in the DisplacementDialog: it goes into the displacement field.
 */
class DisplacementPickListener implements SelectionListener {
	final ValuateVehicleActivity activity;

	DisplacementPickListener(final ValuateVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final ItemInfo info) {
		activity.displacement.setText(info.value);
	}
}
