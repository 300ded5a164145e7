/*
 * One chat screen over the ChatProvider rows filtered by account and jid. reload requeries into
 * MessageAdapter, marks received rows read and scrolls to the newest. chatObserver calls reload on
 * every provider change while the screen is resumed, so sending only inserts a row and lets the
 * observer show it. onCreate must have finished with a jid before onResume does anything, which
 * the adapter null check ensures.
 */
package com.tordalia.client.ui.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ClientDataTracker;

import java.util.UUID;

/**
 * Chat with one user: the intent's data is his jid and EXTRA_NAME the name shown in the title.
 * The messages are kept in ChatProvider under the signed-in account, oldest first; opening the
 * chat marks the received ones read, and send stores the typed text as a message from this device.
 */
public class ChatActivity extends BaseActivtiy {

	/** The other party's name, shown as the title; the jid stands in when it is missing. */
	public static final String EXTRA_NAME = "name";

	private String jid;
	private String user;
	private ListView messageList;
	private EditText input;
	private MessageAdapter adapter;
	/**
	 * Built with a Handler on the thread that creates the activity, so onChange and the reload run
	 * on the main thread.
	 */
	private final ContentObserver chatObserver = new ContentObserver(new Handler()) {
		@Override
		public void onChange(boolean selfChange) {
			reload();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chat_activity);
		jid = getIntent().getDataString();
		// Without a jid the screen closes before any view or the adapter is set, which onResume
		// and onDestroy check.
		if (TextUtils.isEmpty(jid)) {
			finish();
			return;
		}
		String name = getIntent().getStringExtra(EXTRA_NAME);
		setTitleText(TextUtils.isEmpty(name) ? jid : name);
		user = new ClientDataTracker(PreferenceManager.getDefaultSharedPreferences(this)).userAccount;
		messageList = (ListView) findViewById(R.id.chat_list);
		input = (EditText) findViewById(R.id.chat_input);
		adapter = new MessageAdapter(this);
		messageList.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adapter == null) {
			return;
		}
		// Reloads first, since changes made while paused were not observed.
		reload();
		// Descendant URIs are included, so a change notified on any row URI also reloads.
		getContentResolver().registerContentObserver(ChatProvider.CONTENT_URI, true, chatObserver);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getContentResolver().unregisterContentObserver(chatObserver);
	}

	@Override
	protected void onDestroy() {
		if (adapter != null) {
			// Swapping in null closes the last cursor the adapter held.
			adapter.changeCursor(null);
		}
		super.onDestroy();
	}

	/** Shows this chat's messages again, after marking the received ones read. */
	void reload() {
		Cursor cursor = getContentResolver().query(ChatProvider.CONTENT_URI,
				new String[] { ChatProvider._ID, ChatProvider.FROM_ME, ChatProvider.READ, ChatProvider.MESSAGE,
						ChatProvider.DATE },
				ChatProvider.USER + " = ? AND " + ChatProvider.JID + " = ?", new String[] { user, jid },
				ChatProvider.DATE + " ASC, " + ChatProvider._ID + " ASC");
		// changeCursor closes the previous cursor, so each reload leaves just one open.
		adapter.changeCursor(cursor);
		if (cursor != null && hasUnread(cursor)) {
			// The update notifies the observer, which reloads once more, with nothing unread.
			ContentValues read = new ContentValues();
			read.put(ChatProvider.READ, 1);
			getContentResolver().update(ChatProvider.CONTENT_URI, read,
					ChatProvider.USER + " = ? AND " + ChatProvider.JID + " = ? AND " + ChatProvider.FROM_ME + " = 0 AND "
							+ ChatProvider.READ + " = 0",
					new String[] { user, jid });
		}
		// Rows are oldest first, so the last position is the newest message.
		messageList.setSelection(adapter.getCount() - 1);
	}

	private static boolean hasUnread(Cursor cursor) {
		int fromMe = cursor.getColumnIndex(ChatProvider.FROM_ME);
		int read = cursor.getColumnIndex(ChatProvider.READ);
		// Stops at the first received unread row; an empty cursor gives false.
		for (boolean more = cursor.moveToFirst(); more; more = cursor.moveToNext()) {
			if (cursor.getInt(fromMe) == 0 && cursor.getInt(read) == 0) {
				return true;
			}
		}
		return false;
	}

	/** The send button: stores the typed text as a message to this user. */
	public void onClickSend(View v) {
		String text = input.getText().toString().trim();
		if (text.length() == 0) {
			Toast.makeText(this, R.string.chat_input_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		ContentValues values = new ContentValues();
		values.put(ChatProvider.USER, user);
		values.put(ChatProvider.JID, jid);
		values.put(ChatProvider.FROM_ME, 1);
		// Own messages are stored as read, so they never count as unread here or in the
		// conversation list.
		values.put(ChatProvider.READ, 1);
		values.put(ChatProvider.MESSAGE, text);
		values.put(ChatProvider.DATE, System.currentTimeMillis());
		// A new random id for every row stored.
		values.put(ChatProvider.PID, UUID.randomUUID().toString());
		// A null URI means the row was not stored; the text stays in the field so it can be sent
		// again.
		if (getContentResolver().insert(ChatProvider.CONTENT_URI, values) == null) {
			Toast.makeText(this, R.string.chat_send_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// Cleared only after a stored insert; the observer then reloads and shows the message.
		input.setText("");
	}

	/** One row per message: sent ones on the right, received ones on the left. */
	private static class MessageAdapter extends CursorAdapter {

		MessageAdapter(Context context) {
			// Starts with no cursor and no auto-requery flags: fresh data only comes through
			// changeCursor in reload.
			super(context, null, 0);
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return LayoutInflater.from(context).inflate(R.layout.chat_item, parent, false);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
			// Column indexes are looked up by name, so the projection's order does not matter
			// here.
			boolean fromMe = cursor.getInt(cursor.getColumnIndex(ChatProvider.FROM_ME)) == 1;
			TextView text = (TextView) view.findViewById(R.id.chat_item_text);
			TextView time = (TextView) view.findViewById(R.id.chat_item_time);
			text.setText(cursor.getString(cursor.getColumnIndex(ChatProvider.MESSAGE)));
			text.setBackgroundResource(fromMe ? R.drawable.b_k_chat_bubble_me : R.drawable.b_k_chat_bubble_other);
			time.setText(DateUtils.formatDateTime(context, cursor.getLong(cursor.getColumnIndex(ChatProvider.DATE)),
					DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_ABBREV_ALL));
			((LinearLayout) view).setGravity(fromMe ? Gravity.RIGHT : Gravity.LEFT);
		}
	}
}
