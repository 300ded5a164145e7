/*
 * Formats and parses date strings with SimpleDateFormat, returning null where parsing fails
 * instead of throwing. toDate tries each entry of PATTERNS through parse and returns the first
 * that fits. isAfter compares two strings read with one pattern. No formatter is shared between
 * calls.
 */
package com.tordalia.app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date strings in the app's formats ("yyyy-MM-dd", "yyyy-MM-dd HH:mm", ...). */
public class DateUtils {

	/** Patterns toDate tries in turn, longest first. */
	private static final String[] PATTERNS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd",
			"yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd" };

	/** The current time in the given pattern. */
	public static String formatNow(String pattern) {
		return format(new Date(), pattern);
	}

	/** Today's date in the given pattern. */
	public static String getCurrentDate(String pattern) {
		return formatNow(pattern);
	}

	public static String format(Date date, String pattern) {
		// A new SimpleDateFormat per call, because instances are not thread-safe. Locale.CHINA
		// fixes the digits and month or day names used.
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}

	/** Parses with the pattern; null when the text does not fit it. */
	public static Date parse(String text, String pattern) {
		if (text == null)
			return null;
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// into the next year.
			format.setLenient(false);
			return format.parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** Parses a date or date-time in any of the app's formats; null when none fits. */
	public static Date toDate(String text) {
		// Order matters because DateFormat.parse need not consume the whole text. "2020-01-05
		// 10:30" would also match "yyyy-MM-dd" and lose its time, so the longer patterns are tried
		// first.
		for (String pattern : PATTERNS) {
			Date date = parse(text, pattern);
			if (date != null)
				return date;
		}
		return null;
	}

	/**
	 * True when date lies after other, both read with the pattern. A date that cannot be read
	 * counts as not after.
	 */
	public static boolean isAfter(String date, String other, String pattern) {
		Date d1 = parse(date, pattern);
		Date d2 = parse(other, pattern);
		return d1 != null && d2 != null && d1.after(d2);
	}
}
