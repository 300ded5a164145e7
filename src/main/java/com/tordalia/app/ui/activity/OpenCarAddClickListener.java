/*
 * Click handler on the home page that opens CarAddActivity on top of it, leaving the home page in
 * the back stack.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenCarAddClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	OpenCarAddClickListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent intent = new Intent(activity, CarAddActivity.class);
		activity.startActivity(intent);
	}
}
