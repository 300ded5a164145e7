/*
 * Cancel-style button of a car-add input dialog. It hides the keyboard for the input field and
 * dismisses the dialog without reading or storing the typed text.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.dialog.ActionDialog;
import com.tordalia.app.ui.widget.MyEditText;

class HideKeyboardDismissListener implements View.OnClickListener {
	private final ActionDialog dialog;
	private final MyEditText inputField;
	final CarAddActivity activity;

	HideKeyboardDismissListener(CarAddActivity activity, MyEditText inputField, ActionDialog dialog) {
		this.activity = activity;
		this.inputField = inputField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		activity.hideKeyboard(inputField);
		dialog.dismiss();
	}
}
