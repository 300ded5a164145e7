/*
 * Closes HomePageActivity's sliding panel when a touch on the cover ends.
 */
package com.tordalia.app.ui.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * On hideView, the cover shown while the sliding panel is open: a touch on it closes the panel and
 * goes no further, so the page under the cover is not clicked.
 */
class HideViewTouchListener implements View.OnTouchListener {
	final HomePageActivity activity;

	HideViewTouchListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(final View v, final MotionEvent event) {
		// Only ACTION_UP acts, so the panel closes once per gesture, when the finger lifts.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			activity.slidingPanel.setOpen(false, true);
		}
		// True is returned for every action, including DOWN, so the rest of the gesture keeps
		// coming to this listener.
		return true;
	}
}
