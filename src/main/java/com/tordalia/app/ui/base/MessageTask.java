/*
 * Runnable that shows a tip for an activity through TipManager; showTipOnUiThread posts it to the
 * UI thread.
 */
package com.tordalia.app.ui.base;

import com.tordalia.app.ui.view.tip.TipManager;

class MessageTask implements Runnable {
	final BaseActivtiy activity;
	private final String message;

	MessageTask(BaseActivtiy activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		TipManager.getInstance().show(this.activity, this.message);
	}

}
