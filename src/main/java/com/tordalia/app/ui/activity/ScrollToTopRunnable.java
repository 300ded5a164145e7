/*
 * Runnable that scrolls the insurance detail activity's scroll view back to its top-left origin.
 */
package com.tordalia.app.ui.activity;

class ScrollToTopRunnable implements Runnable {
	final InsureDetailActivity activity;

	ScrollToTopRunnable(final InsureDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.scrollView.scrollTo(0, 0);
	}
}
