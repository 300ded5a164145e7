// Stand-in for Universal Image Loader's display options; not the real library.
package com.nostra13.universalimageloader.core;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Display options for one kind of image, built by {@link Builder}. Callers only hold and pass
 * them; the {@link ImageLoader} reads them.
 */
public final class DisplayImageOptions {

	/** As set on the {@link Builder}; 0, false or null where nothing was set. */
	final int imageResOnLoading;
	final int imageResForEmptyUri;
	final boolean resetViewBeforeLoading;
	final boolean cacheInMemory;
	final boolean cacheOnDisk;
	final ImageScaleType imageScaleType;
	final Bitmap.Config bitmapConfig;
	final BitmapDisplayer displayer;

	DisplayImageOptions(Builder builder) {
		imageResOnLoading = builder.imageResOnLoading;
		imageResForEmptyUri = builder.imageResForEmptyUri;
		resetViewBeforeLoading = builder.resetViewBeforeLoading;
		cacheInMemory = builder.cacheInMemory;
		cacheOnDisk = builder.cacheOnDisk;
		imageScaleType = builder.imageScaleType;
		bitmapConfig = builder.bitmapConfig;
		displayer = builder.displayer;
	}

	/** The image for a null/empty URL, else the loading image; 0 when neither is set. */
	int emptyImage() {
		// With no empty-URI image this falls back on the loading image, where Universal Image
		// Loader clears the view for a null or empty URL.
		return imageResForEmptyUri != 0 ? imageResForEmptyUri : imageResOnLoading;
	}

	/** The image shown when loading fails: the same as for an empty URL. */
	int failureImage() {
		return emptyImage();
	}

	/**
	 * Builds the options with chained calls, e.g. {@code new DisplayImageOptions.Builder()
	 * .showImageOnLoading(R.drawable.x).showImageForEmptyUri(R.drawable.x).cacheInMemory()
	 * .cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build()}.
	 */
	public static class Builder {

		int imageResOnLoading;
		int imageResForEmptyUri;
		boolean resetViewBeforeLoading;
		boolean cacheInMemory;
		boolean cacheOnDisk;
		ImageScaleType imageScaleType;
		Bitmap.Config bitmapConfig;
		BitmapDisplayer displayer;

		public Builder() {
		}

		/** Drawable resource shown in the view while the image loads. */
		public Builder showImageOnLoading(int imageRes) {
			imageResOnLoading = imageRes;
			return this;
		}

		/**
		 * Drawable resource shown for a null or empty URL and, as the app sets no separate failure
		 * image, when loading fails.
		 */
		public Builder showImageForEmptyUri(int imageRes) {
			imageResForEmptyUri = imageRes;
			return this;
		}

		/** Clear the view before loading when no loading image is set. */
		public Builder resetViewBeforeLoading() {
			resetViewBeforeLoading = true;
			return this;
		}

		/** Keep the decoded bitmaps in a memory cache. */
		public Builder cacheInMemory() {
			cacheInMemory = true;
			return this;
		}

		/** Keep the downloaded bytes in a cache folder, so a URL is fetched once per process. */
		public Builder cacheOnDisc() {
			cacheOnDisk = true;
			return this;
		}

		/** How the image is scaled while decoding. */
		public Builder imageScaleType(ImageScaleType imageScaleType) {
			this.imageScaleType = imageScaleType;
			return this;
		}

		/** The bitmap config to decode into (e.g. RGB_565). */
		public Builder bitmapConfig(Bitmap.Config bitmapConfig) {
			this.bitmapConfig = bitmapConfig;
			return this;
		}

		/** How the loaded bitmap is put into the view. */
		public Builder displayer(BitmapDisplayer displayer) {
			this.displayer = displayer;
			return this;
		}

		public DisplayImageOptions build() {
			return new DisplayImageOptions(this);
		}
	}
}
