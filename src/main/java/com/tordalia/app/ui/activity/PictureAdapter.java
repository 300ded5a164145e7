/*
 * instantiateItem creates a new ImageView for each page and returns the view itself as the page
 * key. isViewFromObject is therefore an identity check, and destroyItem removes that same view.
 * Images load through the activity's imageLoader with its displayOptions.
 */
package com.tordalia.app.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * One page per picture URL of ShowPicturesActivity, each an image view the size of the screen.
 */
class PictureAdapter extends PagerAdapter {
	final ShowPicturesActivity activity;
	private final String[] urls;

	PictureAdapter(final ShowPicturesActivity activity, final String[] urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// A null url array gives an empty pager instead of failing.
		return urls == null ? 0 : urls.length;
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// Views are not reused, so a page that is scrolled away and back is built and loaded
		// again.
		final ImageView imageView = new ImageView(activity);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		activity.imageLoader.displayImage(urls[position], imageView, activity.displayOptions);
		return imageView;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		return view == object;
	}
}
