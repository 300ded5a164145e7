/*
 * Turns image bytes into Base64 text, giving "" for null data so callers always have a string to
 * send.
 */
package com.tordalia.app.util;

import android.util.Base64;

/** Base64 text of image bytes, as photo uploads send them. */
public class ImageEncoder {

	/** flags are android.util.Base64's (0 = DEFAULT). */
	public static String encode(byte[] data, int flags) {
		if (data == null)
			return "";
		return Base64.encodeToString(data, flags);
	}
}
