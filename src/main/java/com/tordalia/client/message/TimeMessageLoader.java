/*
 * Reads every ChatProvider row of the signed-in account in one query, newest first, and folds the
 * rows into one TimeMessage per jid in a single pass, keeping the first row seen for each jid and
 * counting its unread received rows. The result is cached in messages: deliverResult stores it,
 * onStartLoading hands it back at once and reloads when the content changed or nothing is cached
 * yet, and onReset drops it.
 */
package com.tordalia.client.message;

import android.content.Context;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.support.v4.content.AsyncTaskLoader;

import com.tordalia.client.data.ChatProvider;
import com.tordalia.client.data.ClientDataTracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the signed-in user's conversations from ChatProvider off the UI thread: one TimeMessage
 * per other party, newest conversation first. The caller restarts it when the chat data changes.
 */
public class TimeMessageLoader extends AsyncTaskLoader<List<TimeMessage>> {

	private List<TimeMessage> messages;

	public TimeMessageLoader(Context context) {
		super(context);
	}

	@Override
	public List<TimeMessage> loadInBackground() {
		String user = new ClientDataTracker(PreferenceManager.getDefaultSharedPreferences(getContext())).userAccount;
		Cursor cursor = getContext().getContentResolver().query(ChatProvider.CONTENT_URI,
				new String[] { ChatProvider.JID, ChatProvider.MESSAGE, ChatProvider.DATE, ChatProvider.FROM_ME,
						ChatProvider.READ },
				ChatProvider.USER + " = ?", new String[] { user },
				ChatProvider.DATE + " DESC, " + ChatProvider._ID + " DESC");
		List<TimeMessage> result = new ArrayList<TimeMessage>();
		if (cursor == null) {
			return result;
		}
		// The newest row of each jid comes first, so it gives the conversation's latest message.
		Map<String, Object[]> latest = new LinkedHashMap<String, Object[]>();
		Map<String, Integer> unread = new LinkedHashMap<String, Integer>();
		try {
			while (cursor.moveToNext()) {
				// Column indexes follow the projection order: jid, message, date, from-me, read.
				String jid = cursor.getString(0);
				if (jid == null) {
					continue;
				}
				boolean fromMe = cursor.getInt(3) == 1;
				if (!latest.containsKey(jid)) {
					latest.put(jid, new Object[] { cursor.getString(1), cursor.getLong(2), fromMe });
					unread.put(jid, 0);
				}
				// Every unread received row counts, not just the latest; e.g. rows A (unread), B,
				// A (unread) give A first with count 2, then B with 0.
				if (!fromMe && cursor.getInt(4) == 0) {
					unread.put(jid, unread.get(jid) + 1);
				}
			}
		} finally {
			cursor.close();
		}
		for (Map.Entry<String, Object[]> entry : latest.entrySet()) {
			Object[] row = entry.getValue();
			// The jid is passed as the name too.
			result.add(new TimeMessage(entry.getKey(), entry.getKey(), (String) row[0], (Long) row[1],
					(Boolean) row[2], unread.get(entry.getKey())));
		}
		return result;
	}

	@Override
	public void deliverResult(List<TimeMessage> data) {
		// Kept even while stopped, so the next onStartLoading can show it without a query.
		messages = data;
		if (isStarted()) {
			super.deliverResult(data);
		}
	}

	@Override
	protected void onStartLoading() {
		if (messages != null) {
			deliverResult(messages);
		}
		if (takeContentChanged() || messages == null) {
			forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		onStopLoading();
		messages = null;
	}
}
