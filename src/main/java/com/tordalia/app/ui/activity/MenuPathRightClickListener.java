/*
 * Forwards a click on the title bar's right button to MenuPathActivity.onTitleClick, so both
 * controls share one handler.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

/**
 * The title bar's right button does what a title click does on the screen.
 */
class MenuPathRightClickListener implements View.OnClickListener {

	final MenuPathActivity activity;

	MenuPathRightClickListener(MenuPathActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onTitleClick();
	}
}
