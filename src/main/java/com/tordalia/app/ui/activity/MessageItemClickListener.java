/*
 * Handles taps on MessageListActivity's list.
 */
package com.tordalia.app.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.bean.MsgListPageBean.MsgItem;

/**
 * A tap on a pick-me-up message loads the record and opens it on the map; other messages are
 * shown in full in their row already.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageListActivity activity;

	MessageItemClickListener(MessageListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is taken from the parent and type-checked, so any row that is not a MsgItem is
		// ignored.
		Object o = parent.getItemAtPosition(position);
		if (o instanceof MsgItem) {
			MsgItem item = (MsgItem) o;
			if (!TextUtils.isEmpty(item.recdId)) {
				// The message's vehicleId is set on the activity before the detail is requested by
				// recdId; messages without a recdId do nothing.
				activity.vehicleId = item.vehicleId;
				activity.loadPickMeUpDetail(item.recdId);
			}
		}
	}
}
