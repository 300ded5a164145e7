/*
 * Main-looper Handler that turns messages from ScoreRunnable's thread into UI updates on
 * DetectionActivity, so views are never touched off the UI thread. It shares state with the
 * activity: troubleRows and troubleRowIndex track how much of the fault list has been revealed.
 * progressValue records the percent, and ScoreRunnable starts its loop from that value. Messages
 * that arrive once the activity is finishing are dropped.
 */
package com.tordalia.app.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.apai.xfinder4personal.cxtx.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows DetectionActivity's checking phase on the UI thread. PROGRESS (arg1 = percent): moves the
 * bar and lists the fault codes of R.raw.trouble as they are checked, in step with the percent.
 * DONE: shows the finished state and asks for the exam's score and its faults.
 */
class ScoreHandler extends Handler {
	static final int PROGRESS = 1;
	static final int DONE = 2;

	final DetectionActivity activity;

	ScoreHandler(DetectionActivity activity) {
		// Bound to the main looper explicitly, so it posts to the UI thread whichever thread
		// constructs it.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing())
			return;
		if (msg.what == PROGRESS) {
			showProgress(msg.arg1);
		} else if (msg.what == DONE) {
			activity.showCompleted();
			activity.requestLastExam();
			activity.requestEventExam();
		}
	}

	private void showProgress(int progress) {
		// A null troubleRows marks the first progress step. That step loads the fault table and
		// switches the screen into its checking state.
		if (activity.troubleRows == null) {
			activity.loadTroubleData();
			activity.messageView.setText(R.string.detection_checking);
			activity.checkProgress.setVisibility(View.VISIBLE);
			activity.successImage.setVisibility(View.GONE);
			// Fault history opens only once the check is over (showCompleted enables it again).
			if (activity.actionBar != null && activity.actionBar.getRightButton() != null)
				activity.actionBar.getRightButton().setEnabled(false);
		}
		activity.progressValue = progress;
		activity.examProgress.setProgress(progress);
		JSONArray rows = activity.troubleRows;
		int total = rows == null ? 0 : rows.length();
		boolean added = false;
		// Rows are revealed while index/total stays below progress/100, computed in integers. With
		// 50 rows at 10 percent, rows 0 to 4 are added, and the loop stops at row 5 because 5 *
		// 100 = 500 is not below 500.
		while (activity.troubleRowIndex < total && activity.troubleRowIndex * 100 < total * progress) {
			JSONObject row = rows.optJSONObject(activity.troubleRowIndex++);
			if (row == null)
				continue;
			String code = row.optString("CODE");
			activity.troubleAdapter.add(new DetectionItem(activity, R.drawable.detection_row_checked, code, row.optString("DESC")));
			activity.messageView.setText("正在检测 " + code);
			added = true;
		}
		if (added)
			activity.troubleList.setSelection(activity.troubleAdapter.getCount() - 1);
	}
}
