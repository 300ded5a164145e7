/*
 * Callback for the city dialog: it records the chosen city in RentCarActivity's cityId, puts the
 * city's name in the title and restarts paging at page 0, so the list is rebuilt for that city.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.CityItem;
import com.tordalia.app.ui.dialog.CitySelectListener;

/**
 * The city chosen in RentCarActivity's city dialog: shows it and lists its rental cars from the
 * first page.
 */
class RentDialogListener implements CitySelectListener {
	final RentCarActivity activity;

	RentDialogListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCitySelected(CityItem item) {
		activity.cityId = item.cityId;
		activity.titleView.setText(item.cityName);
		activity.loadPage(0);
	}
}
