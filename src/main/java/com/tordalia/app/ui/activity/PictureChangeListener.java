/*
 * Both values are written to the activity only when a page is selected; the scroll callbacks are
 * ignored.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps ShowPicturesActivity's current position and its "current/total" counter in step with the
 * pager.
 */
class PictureChangeListener implements ViewPager.OnPageChangeListener {
	final ShowPicturesActivity activity;

	PictureChangeListener(final ShowPicturesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int position) {
		activity.currentPosition = position;
		// The count is one-based while the position is zero-based: position 0 with a pictureCount
		// of 4 reads "1/4".
		activity.currentNumText.setText((position + 1) + "/" + activity.pictureCount);
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
