/*
 * Only idle scroll states are checked, so a fling leads to at most one check, when it stops.
 * loadMoreAtEnd is shared with DelayedLoadTask and clears needRefresh before loading, so later
 * calls do nothing until the flag is set again.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Loads SecondHandCarActivity's next page when the list is scrolled to its end, if the server has
 * more pages and no page is loading.
 */
class CarScrollListener implements AbsListView.OnScrollListener {
	final SecondHandCarActivity activity;

	CarScrollListener(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE)
			loadMoreAtEnd(activity, view);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** The next page, when the list's last row (the footer) shows and there is one. */
	static void loadMoreAtEnd(SecondHandCarActivity activity, AbsListView view) {
		// Example: 20 rows with the last one visible at position 19, currentPage 1 and pageCount 3
		// give 1 + 1 < 3, so page 2 loads.
		if (view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1 && activity.needRefresh
				&& activity.currentPage + 1 < activity.pageCount && !activity.cars.isEmpty()) {
			activity.needRefresh = false;
			activity.currentPage++;
			activity.loadCars();
		}
	}
}
