/*
 * Menu item handler that opens the sliding menu of a MainActivity parent; any other parent is
 * ignored.
 */
package com.tordalia.app.ui.base;

import android.view.View;

import com.tordalia.app.ui.activity.MainActivity;

class MainMenuClick implements View.OnClickListener {
	final BaseActivtiy activity;

	MainMenuClick(BaseActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (activity.getParent() instanceof MainActivity) {
			((MainActivity) activity.getParent()).restoreSlidingMenu();
		}
	}
}
