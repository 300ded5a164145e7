/*
 * Starts BookingHistoryListActivity with a plain Intent and no extras; that screen reads the
 * current car from MyApplication itself.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens BookingHistoryListActivity, the current car's service bookings.
 */
class BookingHistoryOpenListener implements View.OnClickListener {
	final BusinessHistoryListActivity activity;

	BookingHistoryOpenListener(final BusinessHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivity(new Intent(activity, BookingHistoryListActivity.class));
	}
}
