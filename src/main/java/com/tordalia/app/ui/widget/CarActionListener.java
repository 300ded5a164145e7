/*
 * OFActionBar calls onClick after closing its chooser dialog, with no argument.
 */
package com.tordalia.app.ui.widget;

/**
 * Told when the user asks the action bar's car chooser to reload the car list (its last entry);
 * the screen then fetches the cars again.
 */
public interface CarActionListener {
	public void onClick();
}
