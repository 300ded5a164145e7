/*
 * Receives the dialog's BusinessItem and writes its id and name into AddBusinessHisActivity; both
 * are overwritten on each pick, so the last choice wins.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OnOptionSelected;

/**
 * Copies the picked category into AddBusinessHisActivity: its id is what save sends, its name
 * goes into the category field.
 */
class CategorySelectListener implements OnOptionSelected {
	final AddBusinessHisActivity activity;

	CategorySelectListener(final AddBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSelectedItem(final BusinessItem item) {
		activity.categoryId = item.id;
		activity.categoryInput.setText(item.name);
	}
}
