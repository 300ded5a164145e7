/*
 * Caches the name, plate and button views of one picked-user row, kept as that row's tag.
 */
package com.tordalia.app.adapter;

import android.widget.Button;
import android.widget.TextView;

class PickedMeHolder {
	final PickedMeAdapter adapter;
	TextView nameView;
	TextView plateView;
	Button pickButton;
	PickedMeHolder(PickedMeAdapter adapter) {
		this.adapter = adapter;
	}
}
