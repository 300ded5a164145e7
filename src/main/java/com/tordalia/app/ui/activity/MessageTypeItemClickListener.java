/*
 * Starts MessageListActivity for the tapped row's MessageType, passing getTypeCodes as the
 * "msgType" extra.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.ui.activity.message.MessageType;

/**
 * Opens the messages of the tapped type (all its type codes, comma-joined).
 */
class MessageTypeItemClickListener implements AdapterView.OnItemClickListener {
	final MessageTypeActivity activity;

	MessageTypeItemClickListener(MessageTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The type is looked up in activity.adapter by position, not through parent, so the list's
		// rows must line up with that adapter's positions.
		MessageType type = activity.adapter.getMessageType(position);
		Intent intent = new Intent(activity, MessageListActivity.class);
		intent.putExtra("msgType", type.getTypeCodes());
		activity.startActivity(intent);
	}
}
