package com.tordalia.app.ui.base;

import android.app.Activity;
import android.view.View;

/** The action bar's back button: acts as the device's back key. */
public class BackButtonClick implements View.OnClickListener {

	private final Activity activity;

	public BackButtonClick(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
