/*
 * Clears MainActivity's exitPending flag when run, so the double back press to exit stops
 * counting.
 */
package com.tordalia.app.ui.activity;

/**
 * Posted two seconds after the first back press: a later press no longer exits.
 */
class MainExitResetTask implements Runnable {
	final MainActivity activity;

	MainExitResetTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
