/*
 * Click handler on the home page that opens SettingActivity without finishing the home page, so
 * back returns to it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenSettingsClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	OpenSettingsClickListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, SettingActivity.class);
		activity.startActivity(intent);
	}
}
