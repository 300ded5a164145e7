/*
 * Background loop that paces the checking animation. Each step it sleeps, bumps the percent and
 * posts it to ScoreHandler. After reaching 100 it clears running and posts DONE once.
 */
package com.tordalia.app.ui.activity;

/**
 * The checking phase of DetectionActivity, on its own thread: moves the progress from 0 to 100
 * over the exam time (timeoutMs) and reports each step, then the end, to scoreHandler. Stops early
 * when running is cleared.
 */
class ScoreRunnable implements Runnable {
	final DetectionActivity activity;

	ScoreRunnable(DetectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each percent takes one hundredth of the exam time, but at least 10 ms. A timeoutMs of
		// 30000 gives 300 ms steps, and 500 gives 10 ms steps.
		long step = Math.max(10, activity.timeoutMs / 100);
		int progress = activity.progressValue;
		while (activity.running && progress < 100) {
			try {
				Thread.sleep(step);
			} catch (InterruptedException e) {
				return;
			}
			progress++;
			activity.scoreHandler.sendMessage(activity.scoreHandler.obtainMessage(ScoreHandler.PROGRESS, progress, 0));
		}
		if (activity.running) {
			activity.running = false;
			activity.scoreHandler.sendEmptyMessage(ScoreHandler.DONE);
		}
	}
}
