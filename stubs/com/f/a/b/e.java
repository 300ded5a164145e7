// Stand-in for the image loading library's display options builder (obfuscated name e); not the real library.
package com.f.a.b;

import android.graphics.Bitmap;

/**
 * Builds {@link c_2} display options with chained calls, e.g.
 * {@code new e().a(R.drawable.x).b(R.drawable.x).b().c().a(new com.f.a.b.b.d(0)).d()}.
 * Which int is which comes from the callers: {@code b(int)} is given an
 * "image_for_empty_url" drawable, so it is the empty-URL image (also used on failure) and
 * {@code a(int)} the image shown while loading.
 */
public class e {

	int loadingImage;
	int emptyUrlImage;
	boolean resetBeforeLoading;
	boolean cacheInMemory;
	boolean cacheOnDisk;
	com.f.a.b.a.d scaleType;
	Bitmap.Config bitmapConfig;
	com.f.a.b.b.a displayer;

	public e() {
	}

	/** Drawable resource shown in the view while the image loads. */
	public e a(int drawableRes) {
		loadingImage = drawableRes;
		return this;
	}

	/** Drawable resource shown for a null or empty URL and when loading fails. */
	public e b(int drawableRes) {
		emptyUrlImage = drawableRes;
		return this;
	}

	/** Clear the view before loading when no loading image is set. */
	public e a() {
		resetBeforeLoading = true;
		return this;
	}

	/** Keep the decoded bitmaps in a memory cache. */
	public e b() {
		cacheInMemory = true;
		return this;
	}

	/** Keep the downloaded bytes in a cache folder, so a URL is fetched once per process. */
	public e c() {
		cacheOnDisk = true;
		return this;
	}

	/** How the image is scaled while decoding. */
	public e a(com.f.a.b.a.d scaleType) {
		this.scaleType = scaleType;
		return this;
	}

	/** The bitmap config to decode into (e.g. RGB_565). */
	public e a(Bitmap.Config config) {
		bitmapConfig = config;
		return this;
	}

	/** How the loaded bitmap is put into the view. */
	public e a(com.f.a.b.b.a displayer) {
		this.displayer = displayer;
		return this;
	}

	/** Builds the options. */
	public c_2 d() {
		return new c_2(this);
	}
}
