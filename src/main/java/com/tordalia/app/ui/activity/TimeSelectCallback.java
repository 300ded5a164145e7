/*
 * Receives a date string from the picker. A date later than today is rejected with a short toast;
 * any other date is written into the activity's time field.
 */
package com.tordalia.app.ui.activity;

import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.util.DateUtils;
import com.tordalia.oxygen.callback.StringCallback;

class TimeSelectCallback implements StringCallback {
	final OpenTimePickerListener listener;

	TimeSelectCallback(final OpenTimePickerListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(final String selectedDate) {
		// Both sides use the yyyy-MM-dd pattern, so the picker's string must be in that format for
		// the comparison to hold.
		if(DateUtils.isAfter(selectedDate, DateUtils.getCurrentDate("yyyy-MM-dd"), "yyyy-MM-dd")) {
			Toast.makeText(listener.activity, R.string.select_time_out, Toast.LENGTH_SHORT).show();
			// Returning here leaves the time field holding its previous value.
			return;
		}

		listener.activity.timeEdit.setText(selectedDate);
	}
}
