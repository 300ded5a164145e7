// Stand-in for Universal Image Loader's bitmap displayer; not the real library.
package com.nostra13.universalimageloader.core.display;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its ImageView (here the view itself, not an ImageAware). Given to
 * {@code DisplayImageOptions.Builder.displayer}; the loader calls it on the UI thread. Without one
 * the loader just calls {@link ImageView#setImageBitmap}.
 */
public interface BitmapDisplayer {

	/** Shows {@code bitmap} in {@code view}; called on the UI thread. */
	void display(Bitmap bitmap, ImageView view);
}
