/*
 * The abstract methods are package-private, so only classes in this package can provide binders.
 */
package com.tordalia.app.adapter;

import android.view.View;

/**
 * Builds and fills the holders of a BaseMarkAdapter's rows. createHolder runs once per inflated
 * row, bindHolder on every bind.
 */
public abstract class ItemBinder {
	abstract ItemHolder createHolder(View view);

	abstract void bindHolder(int position, Object item, ItemHolder holder);

	/**
	 * Shorthand for findViewById on the given row view.
	 */
	protected View findView(View parent, int id) {
		return parent.findViewById(id);
	}
}
