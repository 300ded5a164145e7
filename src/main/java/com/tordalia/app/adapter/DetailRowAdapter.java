/*
 * Shows rows of label and value in a list view, taken from a list that callers fill through
 * getItems. setValue changes one row's value by position, and getView shows a null value as empty
 * text. Neither notifies the view, so callers call notifyDataSetChanged after making changes.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

import java.util.ArrayList;

/**
 * A two-column table: each DetailRow's label on the left and its value on the right.
 */
public class DetailRowAdapter extends BaseAdapter {

	private final Context context;
	private final ArrayList<DetailRow> items = new ArrayList<DetailRow>();

	public DetailRowAdapter(Context context) {
		this.context = context;
	}

	public ArrayList<DetailRow> getItems() {
		return items;
	}

	/** Sets the value of the row at this position; a position past the rows is ignored. */
	public void setValue(int position, String value) {
		// Negative positions are ignored as well, rather than throwing.
		if (position >= 0 && position < items.size())
			items.get(position).value = value;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public DetailRow getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A row is inflated only when no recycled view is offered; its text views are looked
			// up again on every bind.
			convertView = LayoutInflater.from(context).inflate(R.layout.detailrow_item, parent, false);
		}
		DetailRow row = items.get(position);
		((TextView) convertView.findViewById(R.id.row_text)).setText(row.text);
		((TextView) convertView.findViewById(R.id.row_value)).setText(row.value == null ? "" : row.value);
		return convertView;
	}
}
