/*
 * Broadcast receiver tied to a HomePageActivity: each broadcast is logged under the activity's tag
 * and then makes the activity refresh its message count.
 */
package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tordalia.oxygen.util.AppLog;

class CommentCountReceiver extends BroadcastReceiver {
	final HomePageActivity activity;

	CommentCountReceiver(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		AppLog.log(activity.tag, "onReceive isShowMessageCount----");
		activity.refreshMessageCount();
	}
}
