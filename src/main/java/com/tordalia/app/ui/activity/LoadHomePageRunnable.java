/*
 * Runnable that makes the HomePageActivity show its dialog with the hud_gethomepager text and the
 * firstPageData key.
 */
package com.tordalia.app.ui.activity;

import com.apai.xfinder4personal.cxtx.R;

class LoadHomePageRunnable implements Runnable {
	final HomePageActivity activity;

	LoadHomePageRunnable(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.showDialogRes(R.string.hud_gethomepager, "firstPageData");
	}
}
