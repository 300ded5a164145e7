/*
 * Each button gets its own instance holding the brand value it stands for; a tap checks that
 * button, stores the value in activity.brand, resets currentPage to 0 and calls loadCars.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.view.FilterButton;

/**
 * A choice of SecondHandCarActivity's brand filter: marks it and lists the matching cars from the first
 * page ("" means any).
 */
class FilterClickListener implements View.OnClickListener {
	final SecondHandCarActivity activity;
	final FilterButton button;
	final String value;

	FilterClickListener(SecondHandCarActivity activity, FilterButton button, String value) {
		this.activity = activity;
		this.button = button;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		button.setChecked(true);
		activity.brand = value;
		activity.currentPage = 0;
		activity.loadCars();
	}
}
