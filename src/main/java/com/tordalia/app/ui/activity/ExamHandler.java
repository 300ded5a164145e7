/*
 * Bound to the main looper, so messages sent from ExamRunnable's background loop touch the star
 * views on the UI thread.
 */
package com.tordalia.app.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.apai.xfinder4personal.cxtx.R;

/**
 * Lights the star at index arg1 of DetectionActivity, with the zoom-in animation.
 */
class ExamHandler extends Handler {
	final DetectionActivity activity;

	ExamHandler(DetectionActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Out-of-range indexes and a closing screen are dropped, so late messages never index past
		// starViews.
		if (activity.isFinishing() || msg.arg1 < 0 || msg.arg1 >= activity.starViews.length)
			return;
		activity.starViews[msg.arg1].setBackgroundResource(R.drawable.cxz_condition_index_star_hl);
		activity.starViews[msg.arg1].startAnimation(activity.zoomIn);
	}
}
