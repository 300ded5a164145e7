/*
 * Routes side menu taps in MainActivity: it takes the entry from menuAdapter, checks access by
 * page id, then records lastIndex and opens the screen.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.info.MenuEntry;

/**
 * A tap on a side menu entry: opens its screen in MainActivity's content frame and shows the
 * content. Screens about the current car stay closed without one (isPageAccessible); the menu then
 * marks the entry that was open before.
 */
class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;

	MenuItemClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MenuEntry entry = activity.menuAdapter.getMenuItem(position);
		// Headers and entries without an activity class do nothing.
		if (!entry.isItem() || entry.getActivityClass() == null)
			return;
		// The class name is the page id used both for the access check and for the content frame.
		String pageId = entry.getActivityClass().getName();
		if (!activity.isPageAccessible(pageId)) {
			Toast.makeText(activity, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
			// The list's choice mode has already checked the tapped row, so the old row is checked
			// again.
			activity.menuListView.setItemChecked(activity.lastIndex, true);
			return;
		}
		// lastIndex only moves when a screen opens, so a refused tap can fall back to it.
		activity.lastIndex = position;
		activity.menuListView.setItemChecked(position, true);
		activity.startActivityInContent(pageId, new Intent(activity, entry.getActivityClass()));
		activity.enableSlidingMenu();
	}
}
