/*
 * Starts FaultHistoryListActivity for a result with request code 0; the answer reaches
 * DetectionActivity's onActivityResult, not this listener.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The detection screen's "fault history" action: opens the car's fault history; DetectionActivity
 * shows its result again when it returns.
 */
class FaultHistoryClickListener implements View.OnClickListener {
	final DetectionActivity activity;

	FaultHistoryClickListener(DetectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, FaultHistoryListActivity.class), 0);
	}
}
