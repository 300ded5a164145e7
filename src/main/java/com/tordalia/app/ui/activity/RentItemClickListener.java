/*
 * Item-click handler for RentCarActivity's list that turns the tapped RentCarItem into an Intent
 * for RentCarDetailActivity.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A tapped rental car opens its detail ("recUid", and its name as "title").
 */
class RentItemClickListener implements AdapterView.OnItemClickListener {
	final RentCarActivity activity;

	RentItemClickListener(RentCarActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// getItemAtPosition goes through the list's adapter. A row whose data is not a
		// RentCarItem, such as a header or footer, is therefore ignored instead of being cast.
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof RentCarItem))
			return;
		RentCarItem car = (RentCarItem) item;
		Intent intent = new Intent(activity, RentCarDetailActivity.class);
		intent.putExtra("recUid", car.recUid);
		intent.putExtra("title", car.productName);
		activity.startActivity(intent);
	}
}
