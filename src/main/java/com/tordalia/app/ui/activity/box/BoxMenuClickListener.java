/*
 * Takes the SideMenuItem that MenuAdapter returns for the tapped position, opens it in the content
 * frame and marks its row checked. It then toggles the menu, which closes it because the menu was
 * showing when the row was tapped.
 */
package com.tordalia.app.ui.activity.box;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a tool in BoxActivityGroup's menu: opens it and shows it.
 */
class BoxMenuClickListener implements AdapterView.OnItemClickListener {
	final BoxActivityGroup activity;

	BoxMenuClickListener(BoxActivityGroup activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.openMenuItem((SideMenuItem) parent.getItemAtPosition(position));
		activity.menuListView.setItemChecked(position, true);
		activity.toggleMenu();
	}
}
