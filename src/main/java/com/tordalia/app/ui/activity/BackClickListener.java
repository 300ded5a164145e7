/*
 * Click listener that holds its ShowPicturesActivity and calls finish() on it, which returns to
 * the screen beneath.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * The back button of ShowPicturesActivity: closes the viewer.
 */
class BackClickListener implements View.OnClickListener {
	final ShowPicturesActivity activity;

	BackClickListener(final ShowPicturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.finish();
	}
}
