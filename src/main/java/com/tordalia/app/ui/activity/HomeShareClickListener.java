/*
 * Shares the app from the home page, using the share title string and the text held by
 * MyApplication.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.util.AppUtils;

class HomeShareClickListener implements View.OnClickListener {
	/**
	 * The home screen whose context and string resources the share uses.
	 */
	final HomePageActivity activity;

	HomeShareClickListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		// Passes the share string and the application-wide shareText to AppUtils.share, with null
		// as the third argument.
		AppUtils.share(activity, activity.getString(R.string.share), null, MyApplication.getInstance().shareText);
	}
}
