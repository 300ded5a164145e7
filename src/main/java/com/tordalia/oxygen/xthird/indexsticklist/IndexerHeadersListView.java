/*
 * Adds no behaviour of its own: the three constructors hand their arguments to
 * StickyListHeadersListView, so it can be built in code or inflated from XML, with or without a
 * style.
 */
package com.tordalia.oxygen.xthird.indexsticklist;

import android.content.Context;
import android.util.AttributeSet;

import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

/**
 * A section-header list for indexed lists: with fast scroll enabled and an adapter that is a
 * SectionIndexer, the scroll thumb jumps between the adapter's sections.
 */
public class IndexerHeadersListView extends StickyListHeadersListView {

	public IndexerHeadersListView(Context context) {
		super(context);
	}

	public IndexerHeadersListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IndexerHeadersListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
