/*
 * Adds nothing of its own: the constructor passes the context and mode straight to the widget
 * Locator.
 */
package com.tordalia.oxygen.common;

import android.content.Context;

/** The date picker of com.tordalia.oxygen.widget.Locator, under the package some screens import. */
public class Locator extends com.tordalia.oxygen.widget.Locator {

	public Locator(Context context, int mode) {
		super(context, mode);
	}
}
