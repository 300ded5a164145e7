/*
 * Scroll listener that drives the paging of RentCarActivity and uses the activity's needRefresh
 * flag to keep a page from loading twice.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Loads RentCarActivity's next page when the list is scrolled to its end, if the server has more
 * pages and no page is loading.
 */
class RentScrollListener implements AbsListView.OnScrollListener {
	final RentCarActivity activity;

	RentScrollListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// This fires only once scrolling stops with the last row visible. With pageNo 2 and
		// pageCount 3 the check 2 + 1 < 3 fails, so nothing loads after the last page.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0 && view.getLastVisiblePosition() >= view.getCount() - 1
				&& activity.needRefresh && activity.pageNo + 1 < activity.pageCount) {
			// Cleared before the request, so further scroll stops cannot start a second load of
			// the same page.
			activity.needRefresh = false;
			activity.loadPage(activity.pageNo + 1);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
