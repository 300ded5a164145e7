/*
 * A single shared instance keeps the last Toast, so the next show can cancel it before making a
 * new one.
 */
package com.tordalia.app.ui.view.tip;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows short tips to the user (input checks, notices). Call on the UI thread; BaseActivtiy's
 * showTipOnUiThread does that for other threads. A new tip replaces the one still showing.
 */
public class TipManager {

	private static final TipManager INSTANCE = new TipManager();

	private Toast current;

	public static TipManager getInstance() {
		return INSTANCE;
	}

	public void show(Activity activity, String message) {
		// A null or finishing activity shows nothing.
		if (activity == null || activity.isFinishing())
			return;
		if (current != null)
			current.cancel();
		// The application context is used, so the toast does not hold on to the activity.
		current = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT);
		current.show();
	}
}
