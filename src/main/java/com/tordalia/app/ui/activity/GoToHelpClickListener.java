/*
 * Click handler on the guide screen that opens HelpServiceActivity with requested_page_key set to
 * "1" and then finishes the guide, so back does not return to it.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class GoToHelpClickListener implements View.OnClickListener {
	final GuideActivity activity;

	GoToHelpClickListener(final GuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		final Intent helpIntent = new Intent(activity, HelpServiceActivity.class);
		helpIntent.putExtra("requested_page_key", "1");
		activity.startActivity(helpIntent);
		activity.finish();
	}
}
