/*
 * Adapter that reads its owner's items on every call and keeps no copy, so changes to that list
 * show after notifyDataSetChanged.
 */
package com.tordalia.app.ui.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

/**
 * Shows each ItemInfo's label from owner.items.
 */
class SimpleListAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	final SimpleListDialog owner;

	public SimpleListAdapter(SimpleListDialog owner) {
		this.owner = owner;
		inflater = LayoutInflater.from(owner.context);
	}

	public ItemInfo getInfo(int position) {
		return owner.items.get(position);
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getInfo(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the positions, so they change whenever items is reordered or shrinks.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView txtName;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_listitem, null);
			txtName = (TextView) convertView.findViewById(R.id.txt_name);
			// The label view is cached in the tag, so a reused row skips findViewById and only has
			// its text replaced.
			convertView.setTag(txtName);
		} else {
			txtName = (TextView) convertView.getTag();
		}

		txtName.setText(getInfo(position).label);

		return convertView;
	}

}
