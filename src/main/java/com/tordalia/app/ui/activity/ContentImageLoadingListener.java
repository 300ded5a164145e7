/*
 * Each instance is bound to one ImageView given at construction and writes only to it, not to the
 * view the loader passes in. The start callback does nothing, so the view keeps its placeholder
 * until the load completes or fails.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Follows the load of one picture of a news item into its image view in
 * ActivityInfoDetailsActivity: the loaded picture replaces the placeholder, and a picture that
 * cannot be had shows the failure image. Nothing is done once the screen is closing.
 */
class ContentImageLoadingListener implements ImageLoadingListener {
	final ActivityInfoDetailsActivity activity;
	private final ImageView imageView;

	ContentImageLoadingListener(final ActivityInfoDetailsActivity activity, final ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingStarted(final String url, final View view) {
	}

	@Override
	public void onLoadingComplete(final String url, final View view, final Bitmap bitmap) {
		if (!activity.isFinishing()) {
			// The delivered bitmap is set as it is, with no scaling done here.
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onLoadingFailed(final String url, final View view) {
		if (!activity.isFinishing()) {
			// The failure drawable replaces whatever the view showed, including the placeholder.
			imageView.setImageResource(R.drawable.fail);
		}
	}
}
