/*
 * Binds MessageListActivity's messages to messagelist_item rows, reading from a list this adapter
 * owns and never replaces.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.MsgListPageBean.MsgItem;

import java.util.ArrayList;

/**
 * Rows of the message list: title, time and text. getItems returns the live list; callers change
 * it and then notify the adapter.
 */
class MessageListAdapter extends BaseAdapter {
	final MessageListActivity activity;
	private final LayoutInflater inflater;
	/**
	 * Final and created once, so the reference handed out by getItems stays valid for the
	 * adapter's whole life.
	 */
	private final ArrayList<MsgItem> items = new ArrayList<MsgItem>();

	MessageListAdapter(MessageListActivity activity, Context context) {
		this.activity = activity;
		// The inflater is taken once from the context given at construction.
		this.inflater = LayoutInflater.from(context);
	}

	public ArrayList<MsgItem> getItems() {
		return items;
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
		// The position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated only when no row is recycled; all three texts are set below every time, so
			// a reused row carries nothing over.
			convertView = inflater.inflate(R.layout.messagelist_item, null);
		}
		MsgItem item = items.get(position);
		TextView titleView = (TextView) convertView.findViewById(R.id.msg_title);
		TextView timeView = (TextView) convertView.findViewById(R.id.msg_time);
		TextView contentView = (TextView) convertView.findViewById(R.id.msg_content);
		// A message with no title shows its vehicle's plate instead.
		titleView.setText(TextUtils.isEmpty(item.title) ? item.lpno : item.title);
		timeView.setText(item.sendTime);
		contentView.setText(item.content);
		return convertView;
	}
}
