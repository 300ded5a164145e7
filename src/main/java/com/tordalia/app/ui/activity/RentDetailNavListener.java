/*
 * Click handler that takes the phone number RentCarDetailActivity stored from its detail reply and
 * hands it to AppUtils.callPhone.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.util.AppUtils;

/**
 * The "rent this car" action of RentCarDetailActivity: dials the store's phone from the loaded
 * detail.
 */
class RentDetailNavListener implements View.OnClickListener {
	final RentCarDetailActivity activity;

	RentDetailNavListener(RentCarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// If the detail has not loaded yet, or it carried no number, only a toast is shown and
		// nothing is dialled.
		if (AppUtils.isEmpty(activity.mobilePhone)) {
			Toast.makeText(activity, R.string.rent_no_phone, Toast.LENGTH_SHORT).show();
			return;
		}
		AppUtils.callPhone(activity, activity.mobilePhone);
	}
}
