/*
 * Sets LoginActivity.exitPending back to false when it runs and holds no other state.
 */
package com.tordalia.app.ui.activity;

/**
 * Posted two seconds after the first back press on the login screen: a later press no longer exits.
 */
class ExitResetTask implements Runnable {
	final LoginActivity activity;

	ExitResetTask(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.exitPending = false;
	}
}
