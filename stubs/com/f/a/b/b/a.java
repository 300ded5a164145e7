// Stand-in for the image loading library's displayer type (obfuscated package b); not the real library.
package com.f.a.b.b;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Puts a loaded bitmap into its ImageView. Given to the options builder with
 * {@code new com.f.a.b.e().a(displayer)}; the loader calls it on the UI thread. Without one the
 * loader just calls {@link ImageView#setImageBitmap}.
 */
public interface a {

	/** Shows {@code bitmap} in {@code view}; called on the UI thread. */
	void a(Bitmap bitmap, ImageView view);
}
