/*
 * Static wrappers over android.util.Log; log is the same as d.
 */
package com.tordalia.oxygen.util;

import android.util.Log;

/**
 * The app's logging, through android.util.Log.
 */
public class AppLog {

	public static void d(String tag, String msg) {
		// String.valueOf turns a null message into "null".
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void v(String tag, String msg) {
		Log.v(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		d(tag, msg);
	}
}
