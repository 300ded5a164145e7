package com.tordalia.app.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * Follows the load of one picture of a news item into its image view in
 * ActivityInfoDetailsActivity: the loaded picture replaces the placeholder, and a picture that
 * cannot be had shows the failure image. Nothing is done once the screen is closing.
 */
class ContentImageLoadingListener implements com.f.a.b.f.a {
	final ActivityInfoDetailsActivity activity;
	private final ImageView imageView;

	ContentImageLoadingListener(final ActivityInfoDetailsActivity activity, final ImageView imageView) {
		this.activity = activity;
		this.imageView = imageView;
	}

	@Override
	public void a(final String url, final View view) {
	}

	@Override
	public void a(final String url, final View view, final Bitmap bitmap) {
		if (!activity.isFinishing()) {
			imageView.setImageBitmap(bitmap);
		}
	}

	@Override
	public void b(final String url, final View view) {
		if (!activity.isFinishing()) {
			imageView.setImageResource(R.drawable.fail);
		}
	}
}
