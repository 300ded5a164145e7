/*
 * Click listener for the city list.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * The listener gets the tapped city, then the dialog always dismisses.
 */
class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityStoreDialog owner;

	CityItemClickListener(CityStoreDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		CityItem item = owner.adapter.getCity(position);

		if (owner.listener != null) {
			owner.listener.onCitySelected(item);
		}

		// Dismissal happens even when no listener is set, so a tap always closes the dialog.
		owner.dismiss();
	}

}
