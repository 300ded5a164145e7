/*
 * OFActionBar.selectCar calls this last, after the car is already current and shown.
 */
package com.tordalia.app.ui.widget;

import com.tordalia.app.bean.CarInfo;

/** Told when the user picks another car in the action bar's car chooser. */
public interface OnCarSelectedListener {
	public void onCarSelected(CarInfo car);
}
