/*
 * Plain row holder; which of its fields matter depends on the dialog that uses it.
 */
package com.tordalia.app.ui.dialog;

/** One row of an OptionPickerDialog: the name shown, and the id, value or type code it stands for. */
public class BusinessItem {
	public String id;
	public String name;
	public String value;
	public String typeCode;

	public BusinessItem() {
	}

	public BusinessItem(String name, String value) {
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		// Returns an empty string for a null name, so an adapter that shows toString never prints
		// "null".
		return name == null ? "" : name;
	}
}
