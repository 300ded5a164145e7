/*
 * For an activity hosted inside MainActivity, a tap sends a synthesized back key-up to the
 * parent's onKeyUp; any other activity runs its own onBackPressed.
 */
package com.tordalia.app.ui.base;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.tordalia.app.ui.activity.MainActivity;

/**
 * The action bar's back button: acts as the device's back key. Inside MainActivity that key is
 * MainActivity's (see BaseActivtiy.onKeyUp): it opens the side menu, then exits.
 */
public class BackButtonClick implements View.OnClickListener {

	private final Activity activity;

	public BackButtonClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Only an ACTION_UP event is built, because onKeyUp is the handler called.
		if (activity.getParent() instanceof MainActivity)
			activity.getParent().onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		else
			activity.onBackPressed();
	}
}
