/*
 * Each instance pairs one FilterButton with its year value; a tap checks the button, stores the
 * value in activity.year, resets currentPage to 0 and calls loadCars, leaving brand as it is.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.ui.view.FilterButton;

/**
 * A choice of SecondHandCarActivity's age (year) filter: marks it and lists the matching cars from the first
 * page ("" means any).
 */
class FilterIndexClickListener implements View.OnClickListener {
	final SecondHandCarActivity activity;
	final FilterButton button;
	final String value;

	FilterIndexClickListener(SecondHandCarActivity activity, FilterButton button, String value) {
		this.activity = activity;
		this.button = button;
		this.value = value;
	}

	@Override
	public void onClick(View v) {
		button.setChecked(true);
		activity.year = value;
		activity.currentPage = 0;
		activity.loadCars();
	}
}
