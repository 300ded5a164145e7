/*
 * Adapter over CityStoreDialog.items that gives each row a name view and a sticky header keyed by
 * section. It reads the owner's list directly on every call. It relies on rows being ordered by
 * section, with sections counted from 0 and without gaps, as CityListHandler builds them.
 */
package com.tordalia.app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

import java.util.ArrayList;

/**
 * Adapter for CityStoreDialog: one row per city under its group heading. The group headings are
 * also the sections the fast scroller jumps between.
 */
class CityAdapter extends BaseAdapter implements StickyHeadersAdapter, SectionIndexer {

	private LayoutInflater inflater;

	final CityStoreDialog owner;

	public CityAdapter(CityStoreDialog owner) {
		this.owner = owner;
		inflater = LayoutInflater.from(owner.context);
	}

	/**
	 * Reads owner.items directly, so any change to that list needs notifyDataSetChanged before the
	 * list view sees it.
	 */
	public CityItem getCity(int position) {
		return owner.items.get(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
			txtName = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(txtName);
		} else {
			txtName = (TextView) convertView.getTag();
		}

		txtName.setText(getCity(position).header);

		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// Rows of one group share a header id, which is what makes the sticky list draw a single
		// header per group.
		return getCity(position).section;
	}

	/** The group headings, in list order. */
	@Override
	public Object[] getSections() {
		// A heading is added the first time a new section value appears; with sections 0,0,1,2,2
		// this gives three headings. Each value is compared against the number of headings so far,
		// so sections must rise by one in list order.
		ArrayList<String> sections = new ArrayList<String>();
		for (int i = 0; i < owner.items.size(); i++) {
			if (getCity(i).section >= sections.size()) {
				sections.add(getCity(i).header);
			}
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		for (int i = 0; i < owner.items.size(); i++) {
			// Returns the first row whose section reaches the index; for sections 0,0,1,2 and
			// index 2 that is row 3. An index past the last section gives the last row, or 0 for
			// an empty list.
			if (getCity(i).section >= sectionIndex) {
				return i;
			}
		}
		return Math.max(owner.items.size() - 1, 0);
	}

	@Override
	public int getSectionForPosition(int position) {
		// Out-of-range positions, including any position in an empty list, map to section 0
		// instead of throwing.
		if (position < 0 || position >= owner.items.size()) {
			return 0;
		}
		return getCity(position).section;
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getCity(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_citylistitem, null);
			txtName = (TextView) convertView.findViewById(R.id.txt_name);
			convertView.setTag(txtName);
		} else {
			txtName = (TextView) convertView.getTag();
		}

		txtName.setText(getCity(position).cityName);

		return convertView;
	}

}
