/*
 * Caches the views of one POI result row, including its map and call buttons, and keeps a
 * reference to the PoiSearchAdapter that made it.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of a POI search row (poisearchlist_item).
 */
class PoiSearchHolder {
	final PoiSearchAdapter adapter;
	TextView numView;
	TextView nameView;
	TextView distanceView;
	TextView descView;
	TextView addressView;
	TextView teleView;
	TextView mapButton;
	TextView telButton;
	ImageView picView;
	ImageView detailView;

	PoiSearchHolder(PoiSearchAdapter adapter) {
		this.adapter = adapter;
	}
}
