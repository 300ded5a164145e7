/*
 * All three indexer calls go straight to the wrapped adapter. This gives correct list positions
 * because SectionWrapper keeps one list row per adapter row. The casts hold because
 * StickyListHeadersListView builds this class only for adapters that are SectionIndexers.
 */
package com.tordalia.oxygen.xthird.stickylist;

import android.content.Context;
import android.widget.SectionIndexer;

/**
 * SectionWrapper for an adapter that is also a SectionIndexer: the list's fast scroller reads the
 * adapter's sections through this wrapper.
 */
class IndexedSectionWrapper extends SectionWrapper implements SectionIndexer {

	IndexedSectionWrapper(Context context, StickyHeadersAdapter delegate) {
		super(context, delegate);
	}

	@Override
	public Object[] getSections() {
		return ((SectionIndexer) delegate).getSections();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		return ((SectionIndexer) delegate).getPositionForSection(sectionIndex);
	}

	@Override
	public int getSectionForPosition(int position) {
		return ((SectionIndexer) delegate).getSectionForPosition(position);
	}
}
