/*
 * Single-method callback for picks made in OptionPickerDialog.
 */
package com.tordalia.app.ui.dialog;

/**
 * Told which item the user picked in an OptionPickerDialog (see setSelectListener).
 */
public interface BusinessSelectListener {
	public void onBusinessSelected(BusinessItem business);
}
