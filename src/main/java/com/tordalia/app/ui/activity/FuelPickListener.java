/*
 * Forwards the ItemInfo the selection dialog reports straight to CarAddActivity.onFuelSelected,
 * which decides what to do with it.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.ItemInfo;
import com.tordalia.app.ui.dialog.SelectionListener;

/**
 * The fuel grade picked on the add-car screen.
 */
class FuelPickListener implements SelectionListener {
	final CarAddActivity activity;

	FuelPickListener(CarAddActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(ItemInfo info) {
		activity.onFuelSelected(info);
	}
}
