/*
 * Reads the tapped row's PoiResult from the adapter and opens PoiSearchResultMapActivity with the
 * extras that its intentFor builds.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.info.PoiResult;

/**
 * Opens a listed place (one with a detail page) on the map with its details.
 */
class PoiItemClickListener implements AdapterView.OnItemClickListener {
	final PoiSearchListActivity activity;

	PoiItemClickListener(PoiSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PoiResult item = (PoiResult) parent.getItemAtPosition(position);
		// Only detailFlag "201" opens the map; a null item or any other flag ignores the tap.
		if (item != null && "201".equals(item.detailFlag))
			activity.startActivity(PoiSearchResultMapActivity.intentFor(activity, item));
	}
}
