// Stand-in for Universal Image Loader's decoding scale type; not the real library.
package com.nostra13.universalimageloader.core.assist;

/**
 * How a downloaded image is scaled while it is decoded. The app uses one value only.
 */
public enum ImageScaleType {
	/**
	 * Decode with an integer sample size (a power of two), so that the decoded bitmap is no
	 * smaller than the target view (or, while the view has no size yet, the screen) but not
	 * needlessly larger. Without a scale type the image is decoded at full size.
	 */
	IN_SAMPLE_INT
}
