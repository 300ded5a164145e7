package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.BusinessSelectListener;

/**
 * Copies the selected business into the activity: its id goes to type, and its name goes
 * into the category field.
 */
class BusinessSelectCallback implements BusinessSelectListener {
	final EditBusinessHisActivity activity;

	BusinessSelectCallback(final EditBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBusinessSelected(final BusinessItem business) {
		activity.type = business.id;
		activity.categoryEdit.setText(business.name);
	}
}
