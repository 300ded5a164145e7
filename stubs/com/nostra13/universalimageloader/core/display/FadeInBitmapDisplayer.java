// Stand-in for Universal Image Loader's fade-in displayer; not the real library.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Shows the loaded bitmap and fades it in over the given time in milliseconds
 * ({@code new FadeInBitmapDisplayer(300)} in the picture viewer).
 */
public class FadeInBitmapDisplayer implements BitmapDisplayer {

	private final int durationMillis;

	public FadeInBitmapDisplayer(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	@Override
	public void display(Bitmap bitmap, ImageView view) {
		view.setImageBitmap(bitmap);
		if (durationMillis > 0) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(durationMillis);
			fadeIn.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(fadeIn);
		}
	}
}
