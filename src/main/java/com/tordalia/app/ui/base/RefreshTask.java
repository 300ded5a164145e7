/*
 * Runnable that calls refreshMap on its activity, so the refresh can be posted to run later.
 */
package com.tordalia.app.ui.base;

class RefreshTask implements Runnable {
	final BaseAMapActivity activity;

	RefreshTask(BaseAMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		this.activity.refreshMap();
	}
}
