/*
 * Row tap on the public car list. It stores the tapped adapter item under "show_car" in the
 * application's shared data and opens SingleCarMapActivity with the FLAG_ALL vehicle flag.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.MyApplication;

class CarForPublicItemClickListener implements AdapterView.OnItemClickListener {
	final CarForPublicListActivity activity;

	CarForPublicItemClickListener(CarForPublicListActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item goes through shared data, not the intent, so it is stored before the new screen
		// starts.
		MyApplication.putData("show_car", activity.listAdapter.getItem(position));
		Intent intent = new Intent(activity, SingleCarMapActivity.class);
		intent.putExtra("vehicleflag", SingleCarMapActivity.FLAG_ALL);
		activity.startActivity(intent);
	}
}
