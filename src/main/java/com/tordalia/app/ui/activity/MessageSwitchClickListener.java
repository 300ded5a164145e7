/*
 * Toggles MessageTypeActivity between viewing and editing the message switches, keyed on the
 * adapter's edit mode.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.apai.xfinder4personal.cxtx.R;

/**
 * The action bar's switch item: the first tap loads the current car's message switches for
 * editing, the next one saves them.
 */
class MessageSwitchClickListener implements View.OnClickListener {
	final MessageTypeActivity activity;

	MessageSwitchClickListener(MessageTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.adapter.isEditMode()) {
			activity.saveRemindSettings();
			// The label shows switchflag after a save and switchflag_save after a load, so it
			// always names the next action.
			activity.actionBar.setRightText(R.string.switchflag);
		} else {
			activity.loadRemindSettings();
			activity.actionBar.setRightText(R.string.switchflag_save);
		}
	}
}
