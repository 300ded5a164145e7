/*
 * Starts PickedMeActivity from MessageTypeActivity with an explicit intent that carries no extras.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * The message types' "接我" item: opens the pick-me-up screen, where the user asks someone to pick
 * them up and sees whom they asked.
 */
class OpenPickedMeClickListener implements View.OnClickListener {
	final MessageTypeActivity activity;

	OpenPickedMeClickListener(MessageTypeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, PickedMeActivity.class));
	}
}
