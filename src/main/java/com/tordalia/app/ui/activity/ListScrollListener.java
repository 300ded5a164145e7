/*
 * Pages PickedMeActivity's list as it scrolls. A request fires when the last row is visible, more
 * pages remain and loading is true, so loading works as a ready flag rather than a busy flag.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of the pick-me-up list when the list is scrolled to its end: the history
 * until a search has been made, the search results after.
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final PickedMeActivity activity;

	ListScrollListener(PickedMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// pageNo is zero-based: with pages 3, requests go out for pageNo 1 and 2 and stop once
		// pageNo + 1 reaches 3.
		if (totalItemCount == firstVisibleItem + visibleItemCount && activity.pageNo + 1 < activity.pages
				&& activity.loading) {
			// Cleared until onFinish, so one scroll asks for one page.
			activity.loading = false;
			activity.pageNo++;
			if (activity.firstLoad) {
				activity.requestPickMeUpList();
			} else {
				activity.searchUserOrVeh();
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
