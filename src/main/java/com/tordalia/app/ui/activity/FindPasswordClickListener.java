/*
 * Starts FindPassActivity with a plain intent and no extras; LoginActivity is not finished and
 * stays underneath.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The login screen's "forgot password" link: opens FindPassActivity.
 */
class FindPasswordClickListener implements View.OnClickListener {
	final LoginActivity activity;

	FindPasswordClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, FindPassActivity.class));
	}
}
