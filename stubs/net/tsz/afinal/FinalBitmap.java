// Stand-in for the bitmap loading part of a small Android framework (FinalBitmap); not the real library.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Loads a URL's image into an ImageView. The work is done by the image loader stand-in
 * {@link ImageLoader}: off the UI thread, the bitmap set on the UI thread, decoded bitmaps kept in
 * memory, and the failure image (set with {@link #configLoadfailImage(int)}) shown for an empty URL
 * or a failed load. Nothing is shown while loading: the view keeps what it had.
 */
public class FinalBitmap {

	private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory().build();

	private FinalBitmap() {
	}

	/** A new loader for the given context. */
	public static FinalBitmap create(Context context) {
		// The context is ignored and every call builds a new loader with its own options, whereas
		// the library's create returns one shared instance.
		return new FinalBitmap();
	}

	/** Drawable resource shown when an image cannot be loaded. */
	public FinalBitmap configLoadfailImage(int failureImageRes) {
		options = new DisplayImageOptions.Builder().showImageForEmptyUri(failureImageRes).cacheInMemory().build();
		return this;
	}

	/** Loads {@code url} into {@code view}; a newer request for the same view replaces this one. */
	public void display(ImageView view, String url) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}
}
