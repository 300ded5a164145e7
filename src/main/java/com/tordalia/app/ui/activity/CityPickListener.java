/*
 * Updates the activity's cityId and title, resets currentPage to 0 and then calls loadCars; the
 * fields are set first, so they are in place when loadCars runs.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.CityItem;
import com.tordalia.app.ui.dialog.CitySelectListener;

/**
 * The city chosen in SecondHandCarActivity's city dialog: shows it and lists its cars from the
 * first page.
 */
class CityPickListener implements CitySelectListener {
	final SecondHandCarActivity activity;

	CityPickListener(SecondHandCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(CityItem item) {
		activity.cityId = item.cityId;
		activity.titleView.setText(item.cityName);
		activity.currentPage = 0;
		activity.loadCars();
	}
}
