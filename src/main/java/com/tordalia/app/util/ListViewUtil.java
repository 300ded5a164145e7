/*
 * Measures every row a ListView's adapter produces and fixes the list's height to their total plus
 * dividers and padding. This is for lists that sit inside a scrolling parent.
 */
package com.tordalia.app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/** Helpers for lists placed inside a ScrollView. */
public class ListViewUtil {

	/**
	 * Sets the list's height to the sum of its rows and dividers, so that a list inside a
	 * ScrollView shows all rows instead of one.
	 */
	public static void setListHeight(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null)
			return;
		// Once the list is laid out, rows are measured no wider than it. Before layout (width 0)
		// the width is unbounded, so wrapped text may measure shorter than it later shows.
		int width = list.getWidth() > 0
				? View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.AT_MOST)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int height = 0;
		for (int i = 0, n = adapter.getCount(); i < n; i++) {
			View row = adapter.getView(i, null, list);
			// Rows that came without layout params get match-parent width and wrap-content height
			// before measuring.
			if (row.getLayoutParams() == null)
				row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
			row.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += row.getMeasuredHeight();
		}
		// Example: 3 rows of 100 px with 2 px dividers give 300 + 2 × 2 = 304, before padding is
		// added.
		if (adapter.getCount() > 1)
			height += list.getDividerHeight() * (adapter.getCount() - 1);
		height += list.getPaddingTop() + list.getPaddingBottom();
		ViewGroup.LayoutParams params = list.getLayoutParams();
		if (params == null)
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
		params.height = height;
		list.setLayoutParams(params);
	}
}
