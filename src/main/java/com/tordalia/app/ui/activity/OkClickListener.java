/*
 * Reads the typed value from the dialog's input field and writes it, with the unit appended, into
 * ValuateVehicleActivity's displacement view. The unit comes from the dialog's own check box,
 * looked up by id at click time. The keyboard is hidden before the dialog is dismissed.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.dialog.ActionDialog;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.app.util.AppUtils;

/**
 * OK of the custom emission dialog. Empty input leaves the displacement unchanged; otherwise the
 * dialog's unit is appended, so "1.6" with the unit switch on shows "1.6T".
 */
class OkClickListener implements View.OnClickListener {
	private final ActionDialog dialog;
	private final MyEditText inputField;
	final ValuateVehicleActivity activity;

	OkClickListener(final ValuateVehicleActivity activity, final MyEditText inputField, final ActionDialog dialog) {
		this.activity = activity;
		this.inputField = inputField;
		this.dialog = dialog;
	}

	@Override
	public void onClick(final View v) {
		activity.hideKeyboard(inputField);
		String input = inputField.getInputText();
		if (!AppUtils.isEmpty(input)) {
			// A dialog without the unit box counts as unchecked, so isChecked is never reached on
			// null.
			CheckBox unit = (CheckBox) dialog.findViewById(R.id.unit);
			activity.displacement.setText(input + UnitCheckListener.unitOf(unit != null && unit.isChecked()));
		}
		// The dialog is dismissed on every tap, including when the input is empty.
		dialog.dismiss();
	}
}
