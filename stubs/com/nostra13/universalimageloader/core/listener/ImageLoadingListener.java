// Stand-in for Universal Image Loader's loading listener; not the real library.
package com.nostra13.universalimageloader.core.listener;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Told about one load started with {@code ImageLoader.displayImage(url, view, options, listener)}.
 * The first call comes on the caller's thread; the others on the UI thread, after the view has
 * been updated. A load whose view was given a newer request in the meantime reports nothing more
 * (the stand-in has no onLoadingCancelled, and gives no FailReason).
 */
public interface ImageLoadingListener {

	/** The load of {@code url} into {@code view} has started. */
	void onLoadingStarted(String url, View view);

	/** The image of {@code url} was loaded and is now shown in {@code view}. */
	void onLoadingComplete(String url, View view, Bitmap bitmap);

	/**
	 * No image: the URL was null or empty, or it could not be read or decoded. The options'
	 * placeholder (if any) is shown in {@code view}.
	 */
	void onLoadingFailed(String url, View view);
}
