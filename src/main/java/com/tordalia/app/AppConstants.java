/*
 * Holds one app-wide constant, the page size used by paged list requests.
 */
package com.tordalia.app;

public class AppConstants {
	/** Rows per page in list requests. */
	public static final int PAGE_SIZE = 10;
}
