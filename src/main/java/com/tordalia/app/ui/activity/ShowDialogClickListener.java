/*
 * Click handler that shows the EditBusinessHisActivity's typeDialog whenever its view is tapped.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
	final EditBusinessHisActivity activity;

	ShowDialogClickListener(final EditBusinessHisActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		activity.typeDialog.show();
	}
}
