/*
 * Passes list item clicks to BaseListNextActivity.onListItemClick, so subclasses handle clicks by
 * overriding that method.
 */
package com.tordalia.app.ui.base;

import android.view.View;
import android.widget.AdapterView;

class ItemClickForwarder implements AdapterView.OnItemClickListener {
	final BaseListNextActivity activity;

	ItemClickForwarder(BaseListNextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.onListItemClick(parent, view, position, id);
	}
}
