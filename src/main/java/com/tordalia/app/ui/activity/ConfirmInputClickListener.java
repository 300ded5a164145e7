/*
 * Confirm button of an input dialog on the car-add screen. It hides the keyboard, copies the typed
 * text plus the activity's unit into the value field, and then closes the dialog.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.dialog.ActionDialog;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.AppUtils;

class ConfirmInputClickListener implements View.OnClickListener {
	private final ActionDialog dialog;
	private final MyEditText inputField;
	final CarAddActivity activity;

	ConfirmInputClickListener(CarAddActivity activity, MyEditText inputField, ActionDialog dialog) {
		this.activity = activity;
		this.inputField = inputField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(inputField);
		String input = inputField.getInputText();
		// Empty input keeps the old value. For example, typing 120 with unit "km" shows "120km".
		if (!AppUtils.isEmpty(input)) {
			activity.valueText.setText(input + activity.unit);
		}
		// The dialog is dismissed whether or not the input was used.
		dialog.dismiss();
	}
}
