/*
 * Holds no state of its own; the click goes straight to LogoutActivity.requestInitAgain, which
 * does all the work.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * "Add account" on the account screen: fetches the config again (init2), then opens the login
 * screen, from which back returns here.
 */
class AddAccountClickListener implements View.OnClickListener {
	final LogoutActivity activity;

	AddAccountClickListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.requestInitAgain();
	}
}
