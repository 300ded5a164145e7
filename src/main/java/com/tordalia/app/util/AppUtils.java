package com.tordalia.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class AppUtils {

	public static boolean isEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	/** True for null or text of only white space. */
	public static boolean isBlank(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** This install's push id, made once and kept. */
	public static String getPushId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("push", 0);
		String id = prefs.getString("pushId", "");
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			prefs.edit().putString("pushId", id).commit();
		}
		return id;
	}

	/** Displacement for display in litres: "1598" (ml) gives "1.6L", "1.6" gives "1.6L". */
	public static String formatDisplacement(String displacement) {
		if (!StringUtils.isNumeric(displacement))
			return displacement;
		double value = Double.parseDouble(displacement);
		if (value > 100)
			value = value / 1000;
		return String.format(java.util.Locale.US, "%.1fL", value);
	}
}
