/*
 * Hands the picked ItemInfo unchanged to CarAddActivity.onTransmissionSelected, which decides what
 * to keep and show.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.ItemInfo;
import com.tordalia.app.ui.dialog.SelectionListener;

/**
 * The transmission picked on the add-car screen.
 */
class TransmissionSelectListener implements SelectionListener {
	final CarAddActivity activity;

	TransmissionSelectListener(CarAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ItemInfo info) {
		activity.onTransmissionSelected(info);
	}
}
