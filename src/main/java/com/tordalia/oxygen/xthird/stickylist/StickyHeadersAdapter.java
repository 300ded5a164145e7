/*
 * Extends ListAdapter, so one adapter supplies both the rows and their headers.
 */
package com.tordalia.oxygen.xthird.stickylist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter whose rows fall into sections. Rows with the same header id form one section, and
 * StickyListHeadersListView shows getHeaderView above the first row of each section.
 */
public interface StickyHeadersAdapter extends ListAdapter {

	/**
	 * Called only for rows that start a section; convertView is the header the reused row held.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);

	/**
	 * Only equality with the previous row's id matters.
	 */
	long getHeaderId(int position);
}
