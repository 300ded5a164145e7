/*
 * All the work happens in setAdapter, which picks one of two wrappers. Other adapters, including
 * null, reach ListView untouched.
 */
package com.tordalia.oxygen.xthird.stickylist;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * A ListView that shows a section header above the first row of each section when its adapter is
 * a StickyHeadersAdapter. Row positions are the adapter's own, so item clicks and setSelection
 * work as on a plain ListView.
 */
public class StickyListHeadersListView extends ListView {

	public StickyListHeadersListView(Context context) {
		super(context);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickyListHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * A StickyHeadersAdapter is wrapped so each row carries its section header; an adapter that
	 * is also a SectionIndexer keeps its sections for fast scrolling.
	 */
	@Override
	public void setAdapter(ListAdapter adapter) {
		// The indexer check picks the wrapper that passes sections on to the fast scroller. A new
		// wrapper is made on every call.
		if (adapter instanceof StickyHeadersAdapter) {
			if (adapter instanceof SectionIndexer) {
				adapter = new IndexedSectionWrapper(getContext(), (StickyHeadersAdapter) adapter);
			} else {
				adapter = new SectionWrapper(getContext(), (StickyHeadersAdapter) adapter);
			}
		}
		super.setAdapter(adapter);
	}
}
