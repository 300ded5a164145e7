/*
 * Closes ValuateVehicleActivity's emission input dialog without reading what was typed in
 * inputField.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.dialog.ActionDialog;
import com.tordalia.app.ui.widget.MyEditText;

/**
 * Cancel of the custom emission dialog: hides the keyboard and dismisses, discarding the input.
 */
class CancelClickListener implements View.OnClickListener {
	private final ActionDialog dialog;
	private final MyEditText inputField;
	final ValuateVehicleActivity activity;

	CancelClickListener(final ValuateVehicleActivity activity, final MyEditText inputField, final ActionDialog dialog) {
		this.activity = activity;
		this.inputField = inputField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		// The keyboard is hidden through inputField before dismiss removes the dialog that
		// contains it.
		activity.hideKeyboard(inputField);
		dialog.dismiss();
	}
}
