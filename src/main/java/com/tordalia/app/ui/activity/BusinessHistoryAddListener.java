/*
 * Starts AddBusinessHisActivity with request code 1, distinct from the 2 the row menu uses for
 * editing.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens AddBusinessHisActivity; a saved record comes back as result code 1000, which makes
 * BusinessHistoryListActivity reload its list.
 */
class BusinessHistoryAddListener implements View.OnClickListener {
	final BusinessHistoryListActivity activity;

	BusinessHistoryAddListener(final BusinessHistoryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.startActivityForResult(new Intent(activity, AddBusinessHisActivity.class), 1);
	}
}
