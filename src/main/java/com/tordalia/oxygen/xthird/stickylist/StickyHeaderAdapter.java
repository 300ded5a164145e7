package com.tordalia.oxygen.xthird.stickylist;

/**
 * The same adapter contract as StickyHeadersAdapter, under the name some adapters use.
 */
public interface StickyHeaderAdapter extends StickyHeadersAdapter {
}
