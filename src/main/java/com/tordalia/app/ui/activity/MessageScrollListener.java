/*
 * Pages MessageListActivity's messages as the list scrolls, gated by loadFinished.
 */
package com.tordalia.app.ui.activity;

import android.widget.AbsListView;

/**
 * Loads the next page of messages when the list is scrolled to its end.
 */
class MessageScrollListener implements AbsListView.OnScrollListener {
	final MessageListActivity activity;

	MessageScrollListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The totalItemCount > 0 check keeps an empty list, where 0 == 0 + 0, from counting as
		// scrolled to its end; pageNo is zero-based, so with pages 2 only pageNo 1 is requested.
		if (totalItemCount > 0 && totalItemCount == firstVisibleItem + visibleItemCount
				&& activity.pageNo + 1 < activity.pages && activity.loadFinished) {
			// Cleared until the request ends, so one scroll asks for one page.
			activity.loadFinished = false;
			activity.pageNo++;
			activity.loadMessagePage();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
