/*
 * Map tap callback that flips the owning map activity's action bar layout between visible and gone
 * on each tap.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.widget.MapControlCallback;

class CarFormeMapClickListener implements MapControlCallback {
	final CarFormeMapActivity activity;

	CarFormeMapClickListener(CarFormeMapActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick() {
		// Any state other than VISIBLE, INVISIBLE included, leads to showing the bar.
		if (activity.actionBar.getBarLayout().getVisibility() == View.VISIBLE) {
			activity.actionBar.getBarLayout().setVisibility(View.GONE);
		} else {
			activity.actionBar.getBarLayout().setVisibility(View.VISIBLE);
		}
	}
}
