/*
 * One-method callback that receives the BusinessItem picked in an option list.
 */
package com.tordalia.app.ui.dialog;

/** Told which item the user picked in an OptionPickerDialog. */
public interface OnOptionSelected {
	public void onSelectedItem(BusinessItem item);
}
