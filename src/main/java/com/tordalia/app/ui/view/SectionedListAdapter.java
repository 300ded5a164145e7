/*
 * Flattens several adapters into one run of positions, where section i takes one header position
 * followed by its adapter's getCount positions. getItem, getItemViewType and getView walk the
 * sections, subtracting each section's size until the position falls inside one. Header rows share
 * view type 0, and each section's own types are shifted by the sum of the type counts of the
 * sections before it.
 */
package com.tordalia.app.ui.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * One list made of sections: each section is a header row (from getHeaderView) followed by the
 * rows of its own adapter. Add the sections before the adapter is set on a list, because the
 * view type count must not change after that.
 */
public abstract class SectionedListAdapter extends BaseAdapter {

	private static final int TYPE_HEADER = 0;

	private final ArrayList<String> captions = new ArrayList<String>();
	private final ArrayList<Adapter> sections = new ArrayList<Adapter>();

	/** Makes or fills the header row showing caption, the index-th section's title. */
	protected abstract View getHeaderView(String caption, int index, View convertView, ViewGroup parent);

	public void addSection(String caption, Adapter adapter) {
		captions.add(caption);
		sections.add(adapter);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// E.g. sections of 2 and 3 rows give 2+1 + 3+1 = 7 positions; an empty section still
		// counts its header.
		int total = 0;
		for (Adapter adapter : sections) {
			total += adapter.getCount() + 1;
		}
		return total;
	}

	@Override
	public Object getItem(int position) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return captions.get(i);
			}
			if (position < size) {
				return adapter.getItem(position - 1);
			}
			// E.g. position 4 with sections of 2 and 3 rows: the first section spans 3 positions,
			// leaving 1, which is the first row of the second section.
			position -= size;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// One type for headers plus each section's own count; e.g. two sections with one type each
		// give 3.
		int total = 1;
		for (Adapter adapter : sections) {
			total += adapter.getViewTypeCount();
		}
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		int typeOffset = TYPE_HEADER + 1;
		for (Adapter adapter : sections) {
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return TYPE_HEADER;
			}
			if (position < size) {
				// E.g. with a first section of 1 type, the second section's type 0 becomes 0+1+1 =
				// 2.
				return typeOffset + adapter.getItemViewType(position - 1);
			}
			position -= size;
			typeOffset += adapter.getViewTypeCount();
		}
		return IGNORE_ITEM_VIEW_TYPE;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// false makes the list ask isEnabled for each position, which is what keeps header rows
		// from being clicked.
		return false;
	}

	/** Header rows can't be clicked. */
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) != TYPE_HEADER;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		for (int i = 0; i < sections.size(); i++) {
			Adapter adapter = sections.get(i);
			int size = adapter.getCount() + 1;
			if (position == 0) {
				return getHeaderView(captions.get(i), i, convertView, parent);
			}
			if (position < size) {
				return adapter.getView(position - 1, convertView, parent);
			}
			position -= size;
		}
		return null;
	}
}
