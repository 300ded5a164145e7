/*
 * Holds a POI tile's image and name views. PoiGridAdapter sets it as the tile's tag.
 */
package com.tordalia.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class PoiGridHolder {
	final PoiGridAdapter adapter;
	ImageView imageView;
	TextView nameView;
	PoiGridHolder(PoiGridAdapter adapter) {
		this.adapter = adapter;
	}
}
