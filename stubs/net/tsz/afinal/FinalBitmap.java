// Stand-in for the bitmap loading part of a small Android framework (FinalBitmap); not the real library.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads a URL's image into an ImageView. The work is done by the image loader stand-in
 * {@link com.f.a.b.g}: off the UI thread, the bitmap set on the UI thread, decoded bitmaps kept
 * in memory, and the failure image (set with {@link #a(int)}) shown for an empty URL or a failed
 * load. Nothing is shown while loading: the view keeps what it had.
 */
public class FinalBitmap {

	private com.f.a.b.c_2 options = new com.f.a.b.e().b().d();

	private FinalBitmap() {
	}

	/** A new loader for the given context. */
	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	/** Drawable resource shown when an image cannot be loaded. */
	public FinalBitmap a(int failureImageRes) {
		options = new com.f.a.b.e().b(failureImageRes).b().d();
		return this;
	}

	/** Loads {@code url} into {@code view}; a newer request for the same view replaces this one. */
	public void display(ImageView view, String url) {
		com.f.a.b.g.a().a(url, view, options);
	}
}
