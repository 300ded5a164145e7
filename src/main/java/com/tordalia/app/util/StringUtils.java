/*
 * String checks for the app's helpers: emptiness that also treats the literal "null" as empty, and
 * detection of plain decimal numbers.
 */
package com.tordalia.app.util;

public class StringUtils {

	/** True for null, "" and the text "null". */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0 || "null".equals(s);
	}

	/** True when the text is a plain decimal number, e.g. "12" or "12.5". */
	public static boolean isNumeric(String s) {
		// Digits are needed on both sides of a point, so "12.", ".5", "-3" and "" are not numeric.
		return s != null && s.matches("\\d+(\\.\\d+)?");
	}
}
