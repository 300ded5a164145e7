// Stand-in for the image loading library's display options (obfuscated name c_2); not the real library.
package com.f.a.b;

import android.graphics.Bitmap;

/**
 * Display options for one kind of image, built by {@link e}. Callers only hold and pass them; the
 * loader {@link g} reads them.
 */
public final class c_2 {

	/** Drawable resource shown while loading (0: none). Set by {@code e.a(int)}. */
	final int loadingImage;
	/**
	 * Drawable resource shown for a null or empty URL and, as no separate failure image is ever
	 * set, when loading fails (0: fall back to {@link #loadingImage}). Set by {@code e.b(int)}.
	 */
	final int emptyUrlImage;
	/** Clear the view before loading when there is no loading image. Set by {@code e.a()}. */
	final boolean resetBeforeLoading;
	/** Keep decoded bitmaps in memory. Set by {@code e.b()}. */
	final boolean cacheInMemory;
	/** Keep downloaded bytes in a cache folder. Set by {@code e.c()}. */
	final boolean cacheOnDisk;
	/** Decoding scale type, or null for full size. */
	final com.f.a.b.a.d scaleType;
	/** Decoding bitmap config, or null for the platform default. */
	final Bitmap.Config bitmapConfig;
	/** Displayer, or null to just set the bitmap. */
	final com.f.a.b.b.a displayer;

	c_2(e builder) {
		loadingImage = builder.loadingImage;
		emptyUrlImage = builder.emptyUrlImage;
		resetBeforeLoading = builder.resetBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		scaleType = builder.scaleType;
		bitmapConfig = builder.bitmapConfig;
		displayer = builder.displayer;
	}

	/** The image for a null/empty URL, else the loading image; 0 when neither is set. */
	int emptyImage() {
		return emptyUrlImage != 0 ? emptyUrlImage : loadingImage;
	}

	/** The image shown when loading fails: the same as for an empty URL. */
	int failureImage() {
		return emptyImage();
	}
}
