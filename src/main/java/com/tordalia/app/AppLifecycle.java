/*
 * Tracks open activities in one shared list so that exit can finish them all at once. Activities
 * register themselves through addActivity and removeActivity, and exit walks a copy of the list.
 */
package com.tordalia.app;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Keeps the open activities so that the app can close them all on exit.
 */
public class AppLifecycle {

	private static final AppLifecycle INSTANCE = new AppLifecycle();

	private final ArrayList<Activity> activities = new ArrayList<Activity>();

	public static AppLifecycle getInstance() {
		return INSTANCE;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** Finishes every open activity. */
	public void exit() {
		// Iterating a copy keeps the loop valid if a removeActivity call changes the list while
		// activities finish.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}

	/** Finishes every open activity, leaving the app. */
	public void exitApp() {
		exit();
	}
}
