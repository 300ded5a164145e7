/*
 * Builds help pages on demand from the activity's helpImages array, whose length fixes the page
 * count.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * One page per help image; only the last page shows the button that leaves the help.
 */
class HelpPagerAdapter extends FragmentPagerAdapter {
	final MainHelpPagerActivity activity;

	HelpPagerAdapter(MainHelpPagerActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		// Only the final index, getCount() - 1, gets true for the button flag: with three images,
		// pages 0 and 1 get false and page 2 gets true.
		return MainHelpPagerActivity.HelpFragment.newInstance(activity.helpImages[position], position == getCount() - 1);
	}

	@Override
	public int getCount() {
		return activity.helpImages.length;
	}
}
