package com.tordalia.oxygen.xthird.slidemenu.app;

import android.app.Activity;

/**
 * SlidingActivityHelper under the short name some screens use; nothing is added.
 */
public class a extends SlidingActivityHelper {

	public a(Activity activity) {
		super(activity);
	}
}
