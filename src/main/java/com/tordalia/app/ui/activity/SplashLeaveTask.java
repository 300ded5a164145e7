/*
 * Runnable that hands control back to SplashActivity.finishWithResult after leave's delay.
 */
package com.tordalia.app.ui.activity;

/**
 * Posted by SplashActivity when its requests are done: closes it with the result.
 */
class SplashLeaveTask implements Runnable {
	final SplashActivity activity;

	SplashLeaveTask(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finishWithResult();
	}
}
