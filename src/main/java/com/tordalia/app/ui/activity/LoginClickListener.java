/*
 * Click handler on the home page that opens LoginActivity and finishes the home page, so going
 * back does not return to it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	LoginClickListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, LoginActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}
}
