/*
 * Receives the adapter position of a row the user tapped.
 */
package com.tordalia.app.adapter;

public interface OnItemActionListener {
	public void onPositionAction(int position);
}
