/*
 * Content observer that calls the HomePageActivity's refreshImMessageCount on each change,
 * delivered through a Handler on the thread that built it.
 */
package com.tordalia.app.ui.activity;

import android.database.ContentObserver;
import android.os.Handler;

class HomePageContentObserver extends ContentObserver {
	final HomePageActivity activity;

	public HomePageContentObserver(final HomePageActivity activity) {
		super(new Handler());
		this.activity = activity;
	}

	@Override
	public void onChange(final boolean selfChange) {
		activity.refreshImMessageCount();
	}
}
