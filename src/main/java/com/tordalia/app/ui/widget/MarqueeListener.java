package com.tordalia.app.ui.widget;

/**
 * Told when a scrolling AutoScrollTextView is tapped.
 */
public interface MarqueeListener {

	/** index: position, in the array given to init, of the text that was scrolling. */
	void onMarqueeClick(int index);
}
