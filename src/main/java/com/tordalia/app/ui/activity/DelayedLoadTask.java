/*
 * Reuses CarScrollListener.loadMoreAtEnd, so the same page and needRefresh checks apply as for a
 * scroll.
 */
package com.tordalia.app.ui.activity;

import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * Run a second after SecondHandCarActivity resumes: when the loaded cars do not fill the screen the
 * list cannot be scrolled, so the next page is loaded here if there is one.
 */
class DelayedLoadTask implements Runnable {
	final SecondHandCarActivity activity;

	DelayedLoadTask(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The task can run after the screen has started closing, and it then does nothing; a
		// missing listview is skipped as well.
		if (activity.isFinishing())
			return;
		ListView listView = (ListView) activity.findViewById(R.id.listview);
		if (listView != null)
			CarScrollListener.loadMoreAtEnd(activity, listView);
	}
}
