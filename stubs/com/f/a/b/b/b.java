// Stand-in for the image loading library's fade-in displayer (obfuscated name b.b); not the real library.
package com.f.a.b.b;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/**
 * Shows the loaded bitmap and fades it in over the given time in milliseconds
 * ({@code new b(300)} in the picture viewer).
 */
public class b implements a {

	private final int durationMillis;

	public b(int durationMillis) {
		this.durationMillis = durationMillis;
	}

	@Override
	public void a(Bitmap bitmap, ImageView view) {
		view.setImageBitmap(bitmap);
		if (durationMillis > 0) {
			AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
			fadeIn.setDuration(durationMillis);
			fadeIn.setInterpolator(new DecelerateInterpolator());
			view.startAnimation(fadeIn);
		}
	}
}
