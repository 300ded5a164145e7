/*
 * Single-method callback; the implementer gets no tap position or map state.
 */
package com.tordalia.app.ui.widget;

/**
 * Told when the user taps the map outside its markers.
 */
public interface MapControlCallback {
	void onClick();
}
