/*
 * Sleeps 300 ms before each star, so with scoreLevel 3 the stars light at about 300, 600 and 900
 * ms; the count is capped at the number of star views.
 */
package com.tordalia.app.ui.activity;

/**
 * After the score has come, lights DetectionActivity's stars one by one (scoreLevel of the five),
 * through examHandler.
 */
class ExamRunnable implements Runnable {
	final DetectionActivity activity;

	ExamRunnable(DetectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		int stars = Math.min(activity.scoreLevel, activity.starViews.length);
		for (int i = 0; i < stars; i++) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				return;
			}
			activity.examHandler.sendMessage(activity.examHandler.obtainMessage(0, i, 0));
		}
	}
}
