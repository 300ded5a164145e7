/*
 * Click handler that opens DetectionActivity under request code 0, passing the home page's
 * examScore as scoreValue. It does nothing unless examResultType is "1", and a null type is
 * ignored too.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

class OpenDetectionClickListener implements View.OnClickListener {
	final HomePageActivity activity;

	OpenDetectionClickListener(final HomePageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		if("1".equals(activity.examResultType)) {
			final Intent intent = new Intent(activity, DetectionActivity.class);
			intent.putExtra("scoreValue", activity.examScore);
			activity.startActivityForResult(intent, 0);
		}
	}
}
