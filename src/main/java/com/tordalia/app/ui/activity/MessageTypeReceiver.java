/*
 * A broadcast receiver tied to MessageTypeActivity that refreshes the unread counts for each
 * broadcast it gets.
 */
package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Redraws the unread counts when MyApplication announces that they changed.
 */
class MessageTypeReceiver extends BroadcastReceiver {
	final MessageTypeActivity activity;

	MessageTypeReceiver(MessageTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Left alone while the switches are edited, since a refresh ends the editing.
		if (!activity.adapter.isEditMode()) {
			// Broadcasts that arrive during editing are dropped, not kept for later.
			activity.refreshUnreadCounts();
		}
	}
}
