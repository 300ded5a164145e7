/*
 * Registered as the dialog's cancel listener, so back or any other cancel finishes the activity; a
 * plain dismiss does not call onCancel.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

/**
 * Cancelling the picture loading dialog leaves VehicleStyleImagePagerActivity, which has nothing
 * else to show.
 */
class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final VehicleStyleImagePagerActivity activity;

	ProgressCancelListener(final VehicleStyleImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.finish();
	}
}
