/*
 * Starts the registration screen from the login screen for a result, so its outcome comes back to
 * LoginActivity under request code 100.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The login screen's register button: opens RegisterActivity for request code 100, whose result
 * (loginName, passWord) LoginActivity puts into its fields.
 */
class RegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, RegisterActivity.class), 100);
	}
}
