/*
 * Adapter for the demo's horizontal list that shows one label per position and gives the row at
 * selectedPosition a light blue background, with every other row transparent.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

public class HorizontalListAdapter extends BaseAdapter {
	String[] labels;
	public int selectedPosition;
	final HorizontalListViewDemo demo;

	public HorizontalListAdapter(final HorizontalListViewDemo demo, final String[] labels) {
		super();
		// -1 matches no position, so no row is highlighted until setSelectedPosition is called.
		this.selectedPosition = -1;
		this.demo = demo;
		this.labels = labels;
	}

	/**
	 * Only stores the index; the list must be told its data changed before the highlight moves.
	 */
	public void setSelectedPosition(final int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return labels.length;
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		// Each call inflates a new view and ignores convertView, so row views are never reused.
		final View v = inflater.inflate(R.layout.listitem, null);
		final TextView text = (TextView) v.findViewById(R.id.title);
		text.setText(labels[position]);
		if(position == selectedPosition) {
			text.setBackgroundResource(android.R.color.holo_blue_light);
		}
		else {
			text.setBackgroundResource(android.R.color.transparent);
		}
		return v;
	}
}
