/*
 * Each change of the switch rewrites the unit label beside the emission input. unitOf is static,
 * so this listener and OkClickListener derive the suffix in one place: true gives "T", false gives
 * "L".
 */
package com.tordalia.app.ui.activity;

import android.widget.CompoundButton;
import android.widget.TextView;

/**
 * The unit switch of the custom emission dialog: checked means turbocharged, shown as "T";
 * unchecked means litres, "L". OkClickListener appends the same unit.
 */
class UnitCheckListener implements CompoundButton.OnCheckedChangeListener {
	private final TextView unitName;
	final ValuateVehicleActivity activity;

	UnitCheckListener(final ValuateVehicleActivity activity, final TextView unitName) {
		this.activity = activity;
		this.unitName = unitName;
	}

	static String unitOf(final boolean turbo) {
		return turbo ? "T" : "L";
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		unitName.setText(unitOf(isChecked));
	}
}
