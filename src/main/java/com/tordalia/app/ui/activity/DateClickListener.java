/*
 * Serves both as the click listener that opens activity.dateDialog and as the StringCallback the
 * dialog reports back to, so one instance handles both halves of the pick.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.callback.StringCallback;

/**
 * Opens AddBusinessHisActivity's date picker and puts the picked date into the time field. A date
 * after today only shows a toast, as in EditBusinessHisActivity.
 */
class DateClickListener implements View.OnClickListener, StringCallback {
	final AddBusinessHisActivity activity;

	DateClickListener(final AddBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.dateDialog.selectDate(this);
	}

	@Override
	public void onResult(final String selectedDate) {
		// The picked date and today's date are both read with the yyyy-MM-dd pattern; a rejected
		// date leaves timeInput as it was.
		if (DateUtils.isAfter(selectedDate, DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd")) {
			Toast.makeText(activity, R.string.select_time_out, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.timeInput.setText(selectedDate);
	}
}
