/*
 * Ends the help pager with RESULT_OK when the last page's button is tapped.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.view.View;

/**
 * The button on the last help page: closes the help with RESULT_OK, upon which MainActivity shows
 * the home page.
 */
class HelpButtonClickListener implements View.OnClickListener {
	final MainHelpPagerActivity.HelpFragment fragment;

	HelpButtonClickListener(MainHelpPagerActivity.HelpFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		// A fragment that is no longer attached gives null here, and the click is then ignored.
		if (activity != null) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}
}
