/*
 * Backs a sticky-header brand list that has a fast scroller. A row's section is found by walking
 * the list from the top and counting changes of sortTag between neighbouring rows, so sections are
 * correct only while rows with the same tag are adjacent. getSections, getPositionForSection and
 * getSectionForPosition all use that same walk, and getHeaderId reuses the section number so that
 * one header shows per letter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.info.BrandItem;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

import java.util.ArrayList;

/**
 * Brand list of the car catalogue: logo and name, under the brand's index letter. The letters are
 * also the sections the fast scroller jumps between. Items come in the server's order (by letter);
 * callers fill getItems and notify the adapter.
 */
public class BrandAdapter extends BaseAdapter implements StickyHeadersAdapter, SectionIndexer {

	private final LayoutInflater inflater;
	private final DisplayImageOptions logoOptions;
	/**
	 * Filled by callers through getItems; the adapter keeps no copy.
	 */
	private final ArrayList<BrandItem> items = new ArrayList<BrandItem>();

	public BrandAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// A default logo shows while loading or when the URL is empty; images are cached in memory
		// and on disk.
		logoOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
				.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().build();
	}

	public ArrayList<BrandItem> getItems() {
		return items;
	}

	/**
	 * A null sortTag is treated as #, so untagged rows share one section when they are adjacent.
	 */
	private String tagOf(int position) {
		String tag = items.get(position).sortTag;
		return tag == null ? "#" : tag;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclebrandlistitem, parent, false);
		}
		BrandItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.brandname)).setText(item.name);
		ImageLoader.getInstance().displayImage(item.logoUrl, (ImageView) convertView.findViewById(R.id.brandlogo), logoOptions);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclebrandheaderitem, parent, false);
		}
		((TextView) convertView.findViewById(R.id.headtext)).setText(tagOf(position));
		return convertView;
	}

	/** Rows with the same index letter form one section. */
	@Override
	public long getHeaderId(int position) {
		// Each call walks from the first row, so the cost grows with the position.
		return getSectionForPosition(position);
	}

	/** The index letters, in list order. */
	@Override
	public Object[] getSections() {
		ArrayList<String> sections = new ArrayList<String>();
		for (int i = 0; i < items.size(); i++) {
			// A new section starts at the first row and wherever the tag differs from the row
			// above; for example, tags A, A, B, B, C give sections [A, B, C].
			if (i == 0 || !tagOf(i).equals(tagOf(i - 1))) {
				sections.add(tagOf(i));
			}
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Starts at -1 so that the first row's increment makes it section 0.
		int section = -1;
		for (int i = 0; i < items.size(); i++) {
			if (i == 0 || !tagOf(i).equals(tagOf(i - 1))) {
				section++;
			}
			// Returns the first row whose section reaches the index; with tags A, A, B, C, index 1
			// returns row 2.
			if (section >= sectionIndex) {
				return i;
			}
		}
		// An index past the last section gives the last row, or 0 when the list is empty.
		return Math.max(items.size() - 1, 0);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Out-of-range positions map to section 0 instead of throwing.
		if (position < 0 || position >= items.size()) {
			return 0;
		}
		int section = 0;
		// Counts tag changes up to the position; with tags A, A, B, C, position 3 gives section 2.
		for (int i = 1; i <= position; i++) {
			if (!tagOf(i).equals(tagOf(i - 1))) {
				section++;
			}
		}
		return section;
	}
}
