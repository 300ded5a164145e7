/*
 * Click handler that opens the activity's date picker and passes the chosen date to a
 * TimeSelectCallback, which checks it.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class OpenTimePickerListener implements View.OnClickListener {
	final EditBusinessHisActivity activity;

	OpenTimePickerListener(final EditBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.datePicker.selectDate(new TimeSelectCallback(this));
	}
}
