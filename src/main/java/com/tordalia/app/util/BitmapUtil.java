/*
 * Turns a bitmap into JPEG bytes held in memory, and reads a number from user text with a
 * fallback. The two methods share nothing.
 */
package com.tordalia.app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/** Bitmap to bytes for uploads, and the number parsing the calculators use alongside. */
public class BitmapUtil {

	/** JPEG bytes of the bitmap at quality 90; an empty array for null. */
	public static byte[] toByteArray(Bitmap bitmap) {
		if (bitmap == null)
			return new byte[0];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	/** The number in text, or fallback when text is empty or not a number. */
	public static double parseDouble(String text, double fallback) {
		if (text == null || text.trim().length() == 0)
			return fallback;
		try {
			// Trimming lets " 12.5 " parse. Double.parseDouble also accepts forms such as "1e3"
			// and "NaN", which come back as numbers rather than the fallback.
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
