/*
 * Registered on the pager; only page selection matters, so both scroll callbacks are left empty.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the "第n张/共m张" counter of VehicleStyleImagePagerActivity on the page shown.
 */
class PagePositionListener implements ViewPager.OnPageChangeListener {
	final VehicleStyleImagePagerActivity activity;

	PagePositionListener(final VehicleStyleImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(final int position) {
		// The pager position is zero-based and the counter one-based: position 2 with an adapter
		// count of 5 reads 第3张/共5张. The count is read on every call, so it follows the adapter.
		activity.imageCountText.setText(String.format("第%1$s张/共%2$s张", position + 1, activity.pagerAdapter.getCount()));
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
