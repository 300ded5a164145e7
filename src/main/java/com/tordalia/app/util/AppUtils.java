/*
 * Static helpers shared by the app's screens: text checks that defer to StringUtils, a per-install
 * id kept in the "push" preferences, display formatting, and starting the dialer or share chooser.
 * prepareImage shrinks an image into a temp JPEG before upload. The class holds no state of its
 * own; what persists goes to preferences or temp files.
 */
package com.tordalia.app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.UUID;

public class AppUtils {

	/**
	 * Delegates to StringUtils.isEmpty, so the literal text "null" also counts as empty, not just
	 * null and "".
	 */
	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	/** True for null or text of only white space. */
	public static boolean isBlank(String s) {
		// trim drops every character up to U+0020, so a string of spaces and tabs is blank.
		return s == null || s.trim().length() == 0;
	}

	/** This install's push id, made once and kept. */
	public static String getPushId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push", 0);
		String id = prefs.getString("pushId", "");
		// An empty stored value means no id yet. The first call stores a UUID with its dashes
		// removed (32 hex characters), and later calls return that same value. commit writes
		// synchronously, so the id is saved before it is returned.
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("pushId", id).commit();
		}
		return id;
	}

	/** Displacement for display in litres: "1598" (ml) gives "1.6L", "1.6" gives "1.6L". */
	public static String formatDisplacement(String displacement) {
		// isNumeric rejects signs, exponents and suffixes such as "1.6T", so that text comes back
		// unchanged and parseDouble below cannot throw.
		if (!StringUtils.isNumeric(displacement))
			return displacement;
		double value = Double.parseDouble(displacement);
		// Values above 100 are read as millilitres: 1598 / 1000 = 1.598, printed as "1.6L". A
		// value of 1.6 is kept as is. Locale.US keeps the decimal point a dot.
		if (value > 100)
			value = value / 1000;
		return String.format(java.util.Locale.US, "%.1fL", value);
	}

	/** Opens the dialer with the number filled in; the user places the call. */
	public static void callPhone(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// Starting an activity from a context that is not an Activity requires
		// FLAG_ACTIVITY_NEW_TASK. The same rule applies to the chooser in share.
		if (!(context instanceof Activity))
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * Offers text (and the image file at imagePath, when not null) to the apps that share, in a
	 * chooser titled title.
	 */
	public static void share(Context context, String title, String imagePath, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		if (imagePath != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new java.io.File(imagePath)));
		} else {
			intent.setType("text/plain");
		}
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		Intent chooser = Intent.createChooser(intent, title);
		if (!(context instanceof Activity))
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(chooser);
	}

	/** Longest side, in pixels, of an image prepared for upload. */
	public static final int UPLOAD_IMAGE_MAX_SIDE = 1280;

	/**
	 * Prepares the image file at filePath for upload: an image longer than UPLOAD_IMAGE_MAX_SIDE on
	 * either side is scaled down into a JPEG copy (quality 85) in the temp folder; the file itself
	 * is left as it is. Returns the file to upload: the copy, or filePath when it is small enough
	 * or cannot be read.
	 */
	public static String prepareImage(String filePath) {
		if (filePath == null)
			return null;
		android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// inJustDecodeBounds reads only the size, not the pixels. For a file that cannot be
		// decoded, outWidth and outHeight stay -1, which is under the limit, so filePath is
		// returned.
		android.graphics.BitmapFactory.decodeFile(filePath, bounds);
		int longest = Math.max(bounds.outWidth, bounds.outHeight);
		if (longest <= UPLOAD_IMAGE_MAX_SIDE)
			return filePath;
		android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
		// Decodes at the largest power-of-two reduction that still keeps the longest side at or
		// above the limit, then scales exactly.
		options.inSampleSize = 1;
		// Example: for a longest side of 5000, 5000/2 = 2500 ≥ 1280 gives 2, then 5000/4 = 1250 <
		// 1280 stops. The file is decoded at half size, about 2500 on its long side.
		while (longest / (options.inSampleSize * 2) >= UPLOAD_IMAGE_MAX_SIDE)
			options.inSampleSize *= 2;
		android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(filePath, options);
		if (bitmap == null)
			return filePath;
		// Continuing the example, 1280 / 2500 = 0.512, so a 2500x1875 decode becomes 1280x960.
		// Math.max(1, …) keeps a very thin image from rounding a side down to zero.
		float scale = (float) UPLOAD_IMAGE_MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
		android.graphics.Bitmap scaled = bitmap;
		if (scale < 1f) {
			scaled = android.graphics.Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
					Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
		}
		java.io.FileOutputStream out = null;
		try {
			java.io.File copy = java.io.File.createTempFile("upload", ".jpg");
			out = new java.io.FileOutputStream(copy);
			// A false result from compress returns the original path. The finally block closes the
			// stream on every path.
			return scaled.compress(android.graphics.Bitmap.CompressFormat.JPEG, 85, out) ? copy.getPath() : filePath;
		} catch (java.io.IOException e) {
			e.printStackTrace();
			return filePath;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (java.io.IOException e) {
				}
			}
		}
	}

	/** Density-independent pixels to pixels on this screen. */
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds positive values to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which becomes 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** Tells the user that a feature is not open to this account yet. */
	public static void showUnavailableTip(Context context, String feature) {
		// The unavailable_tip string resource, formatted with feature as its argument.
		android.widget.Toast.makeText(context, context.getString(com.apai.xfinder4personal.cxtx.R.string.unavailable_tip, feature),
				android.widget.Toast.LENGTH_SHORT).show();
	}
}
