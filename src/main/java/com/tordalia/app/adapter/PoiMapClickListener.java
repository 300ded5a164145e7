/*
 * Opens PoiSearchResultMapActivity for one POI, passing its id, name, address, phone, type,
 * description and coordinates as intent extras.
 */
package com.tordalia.app.adapter;

import android.content.Intent;
import android.view.View;

import com.tordalia.app.info.PoiResult;
import com.tordalia.app.ui.activity.PoiSearchResultMapActivity;

class PoiMapClickListener implements View.OnClickListener {
	final PoiSearchAdapter adapter;
	private final PoiResult item;

	PoiMapClickListener(PoiSearchAdapter adapter, PoiResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		
		// Uses the adapter's activity both as the intent context and to start the map screen.
		Intent intent = new Intent(adapter.activity,PoiSearchResultMapActivity.class);
		intent.putExtra("poi_id", item.id);
		intent.putExtra("poi_name", item.name);
		intent.putExtra("poi_address", item.address);
		intent.putExtra("poi_tele", item.tele);
		intent.putExtra("poi_type", item.type);
		intent.putExtra("poi_desc", item.desc);
		// The coordinate keys do not use the poi_ prefix, so the receiving activity must read
		// longitudeString and latitudeString exactly.
		intent.putExtra("longitudeString", item.longitude);
		intent.putExtra("latitudeString", item.latitude);
		adapter.activity.startActivity(intent);
	}

}
