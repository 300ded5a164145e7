/*
 * Click handler on the guide screen that starts HomePageActivity and finishes the guide, so
 * pressing back from the home page does not reopen it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class GoToHomeClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GoToHomeClickListener(final GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent nextIntent = new Intent(activity, HomePageActivity.class);
		activity.startActivity(nextIntent);
		activity.finish();
	}
}
