/*
 * Click handler that puts the activity's bind info into the application's shared data under
 * BIND_KEY and then opens CarAddActivity for a result.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.AppSession;

class CarBindAddClickListener implements View.OnClickListener {
	final CarBindActivity activity;

	CarBindAddClickListener(CarBindActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View v) {
		MyApplication.putData(AppSession.BIND_KEY, activity.bindInfo);
		Intent intent = new Intent(activity, CarAddActivity.class);
		// Android returns the result to CarBindActivity's onActivityResult with request code 100.
		activity.startActivityForResult(intent, 100);
	}
}
