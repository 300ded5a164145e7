/*
 * Every count, id, view type and enabled query goes to the wrapped adapter unchanged, so list
 * positions equal adapter positions. Only getView differs: it fills one SectionRow with a header
 * and an item. The row hands the views it already holds back to the adapter as convertViews.
 * Change notifications from the adapter are passed on by an observer registered in the
 * constructor.
 */
package com.tordalia.oxygen.xthird.stickylist;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * Wraps a StickyHeadersAdapter for StickyListHeadersListView: every row is the adapter's row view,
 * with the adapter's header view above it when the row starts a new section.
 */
class SectionWrapper extends BaseAdapter {

	/**
	 * Package-visible so IndexedSectionWrapper can cast it to SectionIndexer.
	 */
	final StickyHeadersAdapter delegate;
	private final Context context;

	SectionWrapper(Context context, StickyHeadersAdapter delegate) {
		this.context = context;
		this.delegate = delegate;
		// Passes the wrapped adapter's notifications on so the list refreshes when that data
		// changes.
		delegate.registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		});
	}

	/**
	 * The first row, and every row whose header id differs from the row above, starts a section.
	 */
	boolean startsSection(int position) {
		// Example: header ids 5, 5, 7 make rows 0 and 2 start sections. Only neighbours are
		// compared, so an id that comes back later starts a new section again.
		return position == 0 || delegate.getHeaderId(position) != delegate.getHeaderId(position - 1);
	}

	@Override
	public int getCount() {
		return delegate.getCount();
	}

	@Override
	public Object getItem(int position) {
		return delegate.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return delegate.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return delegate.hasStableIds();
	}

	@Override
	public int getViewTypeCount() {
		return delegate.getViewTypeCount();
	}

	@Override
	public int getItemViewType(int position) {
		return delegate.getItemViewType(position);
	}

	@Override
	public boolean areAllItemsEnabled() {
		return delegate.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return delegate.isEnabled(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled SectionRow is reused; any other kind of convertView is ignored.
		SectionRow row = convertView instanceof SectionRow ? (SectionRow) convertView : new SectionRow(context);
		if (startsSection(position)) {
			// The row's old header is offered for reuse; the adapter may return it or a new view.
			row.setHeader(delegate.getHeaderView(position, row.header, row));
		} else if (row.header != null) {
			// Inside a section the header stays in the row but hidden, ready for when the row is
			// reused at a section start.
			row.header.setVisibility(View.GONE);
		}
		// The convertView passed here is the item view this row already shows.
		row.setItem(delegate.getView(position, row.item, row));
		return row;
	}

	/**
	 * One list row: the section header (kept for reuse, hidden inside a section) over the row view.
	 */
	static class SectionRow extends LinearLayout {
		/**
		 * Null until the row first starts a section.
		 */
		View header;
		View item;

		SectionRow(Context context) {
			super(context);
			setOrientation(VERTICAL);
		}

		void setHeader(View view) {
			// Only a different view is swapped in. A reused one keeps its place at index 0, above
			// the item.
			if (view != header) {
				if (header != null) {
					removeView(header);
				}
				header = view;
				// A view still attached elsewhere must leave its old parent first, because addView
				// throws for a view that has one.
				detach(view);
				addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			// Set visible every time, since getView hides the header for rows inside a section.
			header.setVisibility(View.VISIBLE);
		}

		void setItem(View view) {
			if (view != item) {
				if (item != null) {
					removeView(item);
				}
				item = view;
				detach(view);
				// Appended after the header, so the header stays on top.
				addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}

		private static void detach(View view) {
			if (view.getParent() instanceof ViewGroup) {
				((ViewGroup) view.getParent()).removeView(view);
			}
		}
	}
}
