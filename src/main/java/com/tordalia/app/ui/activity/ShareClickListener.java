/*
 * Share button of DetectionActivity. It formats examScore into the detection_share_text string and
 * passes it with the share title to AppUtils.share. The score is read at click time.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.util.AppUtils;

/**
 * Shares the score of the car's last exam from the detection screen.
 */
class ShareClickListener implements View.OnClickListener {
	final DetectionActivity activity;

	ShareClickListener(DetectionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.share(activity, activity.getString(R.string.share), null,
				activity.getString(R.string.detection_share_text, activity.examScore));
	}
}
