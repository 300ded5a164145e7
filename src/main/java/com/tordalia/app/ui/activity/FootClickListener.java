/*
 * needRefresh gates the tap and is cleared before loading, so repeated taps do nothing until it is
 * set again.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * The button of RentCarActivity's list footer: loads the next page when there is one, else the
 * list again from the first page.
 */
class FootClickListener implements View.OnClickListener {
	final RentCarActivity activity;

	FootClickListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.needRefresh)
			return;
		activity.needRefresh = false;
		// Example: pageNo 2 with pageCount 3 has no next page, so page 0 loads; with pageNo 1,
		// page 2 loads.
		boolean more = !activity.adapter.getItems().isEmpty() && activity.pageNo + 1 < activity.pageCount;
		activity.loadPage(more ? activity.pageNo + 1 : 0);
	}
}
