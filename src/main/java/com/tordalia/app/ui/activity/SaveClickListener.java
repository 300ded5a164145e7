/*
 * Click handler that passes the clicked view on to EditBusinessHisActivity.save.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
	final EditBusinessHisActivity activity;

	SaveClickListener(final EditBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.save(v);
	}
}
