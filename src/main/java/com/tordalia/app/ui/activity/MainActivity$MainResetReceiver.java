package com.tordalia.app.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives MainActivity.resetAction: closes the screens opened from the menu and shows the home
 * page again.
 */
class MainActivity$MainResetReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainActivity$MainResetReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.resetToHome();
	}
}
