/*
 * Delegates the tap to PickedMeActivity.cleanPickMeUp; the view passed in is not looked at.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * The action bar's clear item: deletes the user's pick-me-up history.
 */
class ClearClickListener implements View.OnClickListener {
	final PickedMeActivity activity;

	ClearClickListener(PickedMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cleanPickMeUp();
	}
}
