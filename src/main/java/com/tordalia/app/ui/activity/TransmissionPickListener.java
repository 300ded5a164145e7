/*
 * Stores the picked item's value as the activity's transmissionType and writes transmissionName of
 * that same value into the transmission field. The code kept for the request and the name on
 * screen therefore come from one value.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.ItemInfo;
import com.tordalia.app.ui.dialog.SelectionListener;

/**
 * Transmission picked in the TransmissionTypeLoader: its code is kept for the request and its
 * name shown the way the screen names codes.
 */
class TransmissionPickListener implements SelectionListener {
	final ValuateVehicleActivity activity;

	TransmissionPickListener(final ValuateVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(final ItemInfo info) {
		activity.transmissionType = info.value;
		activity.transmission.setText(activity.transmissionName(info.value));
	}
}
