/*
 * RadioFrame reports each newly checked option to its owner through this.
 */
package com.tordalia.app.ui.widget;

/** Told which option of a group was picked: its index and the key of the option group. */
public interface OnOptionSelectedListener {
	public void onOptionSelected(int key, String option);
}
