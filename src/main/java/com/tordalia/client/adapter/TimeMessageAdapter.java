/*
 * Binds TimeMessage objects to rows of the timemessage_item layout. Each row's four TextViews are
 * cached in a ViewHolder stored as the row's tag. The list is replaced wholesale by setMessages
 * and read by position. Times are formatted with android.text.format.DateUtils, not the app's own
 * DateUtils class of the same name.
 */
package com.tordalia.client.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.client.message.TimeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the time-message list: the other party's name, the latest message, its time and the
 * number of unread messages (hidden when none).
 */
public class TimeMessageAdapter extends BaseAdapter {

	/**
	 * Kept for the chat_me_prefix string and for date formatting in getView.
	 */
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Starts empty, so getCount is 0 until setMessages is called.
	 */
	private List<TimeMessage> messages = new ArrayList<TimeMessage>();

	public TimeMessageAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	/** Replaces the rows; null gives none. The caller calls notifyDataSetChanged. */
	public void setMessages(List<TimeMessage> messages) {
		this.messages = messages != null ? messages : new ArrayList<TimeMessage>();
	}

	public TimeMessage getMessage(int position) {
		// A position outside the list throws IndexOutOfBoundsException; getItem and getView share
		// this behaviour.
		return messages.get(position);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated and its views looked up once; a reused row takes its holder from the
		// tag instead of calling findViewById again.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.timemessage_item, parent, false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.timemessage_name);
			holder.content = (TextView) convertView.findViewById(R.id.timemessage_content);
			holder.time = (TextView) convertView.findViewById(R.id.timemessage_time);
			holder.unread = (TextView) convertView.findViewById(R.id.timemessage_unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TimeMessage message = getMessage(position);
		holder.name.setText(message.getName());
		// A null message shows as empty text. A message this device sent is shown through the
		// chat_me_prefix resource, formatted with the text as its argument.
		String text = message.getMessage() != null ? message.getMessage() : "";
		holder.content.setText(message.isFromMe() ? context.getString(R.string.chat_me_prefix, text) : text);
		// getDate is taken as milliseconds since the epoch and shown as an abbreviated date and
		// time.
		holder.time.setText(DateUtils.formatDateTime(context, message.getDate(),
				DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
		// The else branch is needed because a reused row may still show an earlier count; a count
		// of 0 or less hides the badge.
		if (message.getUnreadCount() > 0) {
			holder.unread.setText(String.valueOf(message.getUnreadCount()));
			holder.unread.setVisibility(View.VISIBLE);
		} else {
			holder.unread.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name;
		TextView content;
		TextView time;
		TextView unread;
	}
}
