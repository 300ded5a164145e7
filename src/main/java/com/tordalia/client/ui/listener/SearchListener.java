package com.tordalia.client.ui.listener;

/**
 * Told when a search field gains or loses focus.
 */
public interface SearchListener {

	/** focused: whether the field now has the focus. */
	void onSearchChanged(boolean focused);
}
