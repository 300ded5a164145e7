/*
 * One object serves both the tap and the long press on CarBindActivity's car list. Each one looks
 * up the car at the row's position in the activity's cars list and passes its objId to bindTo or
 * unbindFrom.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on one of the user's cars on the binding screen binds the checked device to it; a long
 * press takes the device off it.
 */
class BindCarClickListener implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
	final CarBindActivity activity;

	BindCarClickListener(CarBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.bindTo(activity.cars.get(position).objId);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.unbindFrom(activity.cars.get(position).objId);
		// true consumes the long press, so the release is not also handled as a tap that would
		// bind.
		return true;
	}
}
