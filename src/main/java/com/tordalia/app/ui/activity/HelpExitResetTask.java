/*
 * Clears MainHelpPagerActivity's exitPending flag when run, which closes the window in which a
 * second back press exits.
 */
package com.tordalia.app.ui.activity;

/**
 * Posted two seconds after the first back press on the help pages: a later press no longer exits.
 */
class HelpExitResetTask implements Runnable {
	final MainHelpPagerActivity activity;

	HelpExitResetTask(MainHelpPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
