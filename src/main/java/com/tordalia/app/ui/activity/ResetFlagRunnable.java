/*
 * Runnable that clears the home page's backPressed flag when it runs.
 */
package com.tordalia.app.ui.activity;

class ResetFlagRunnable implements Runnable {
	final HomePageActivity activity;

	ResetFlagRunnable(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressed = false;
	}
}
