/*
 * Feeds a sticky-header list from one shared list of StoreInfo: getView shows each store's
 * deptName and getHeaderView shows its cityName above it. The list widget decides where a new
 * header starts by comparing the getHeaderId of neighbouring rows, so the header methods and the
 * row methods read the same position in items. Callers change the data through getItems, and
 * nothing here notifies the list view of those changes.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

import java.util.ArrayList;

/**
 * Stores under their city's sticky header. Rows of one city must be next to each other.
 */
public class StoreListAdapter extends BaseAdapter implements StickyHeadersAdapter {

	/**
	 * getItems returns this very list, so callers edit the adapter's data in place and no copy is
	 * kept.
	 */
	private final ArrayList<StoreInfo> items = new ArrayList<StoreInfo>();
	private final LayoutInflater inflater;

	public StoreListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<StoreInfo> getItems() {
		return items;
	}

	public StoreInfo getStore(int position) {
		return items.get(position);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView headText;
		// The first inflation caches the header TextView as the view's tag, so a recycled header
		// skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_stickylistheader, null);
			headText = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(headText);
		} else {
			headText = (TextView) convertView.getTag();
		}
		headText.setText(getStore(position).cityName);
		return convertView;
	}

	/**
	 * Rows of one city share the header; the id is taken from the city id's text.
	 */
	@Override
	public long getHeaderId(int position) {
		String cityId = getStore(position).cityId;
		// A store with no cityId gets id 0, so neighbouring stores that both lack a cityId share
		// one header.
		return cityId == null ? 0 : cityId.hashCode();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getStore(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView nameText;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_citylistitem, null);
			nameText = (TextView) convertView.findViewById(R.id.txt_name);
			convertView.setTag(nameText);
		} else {
			nameText = (TextView) convertView.getTag();
		}
		nameText.setText(getStore(position).deptName);
		return convertView;
	}
}
