/*
 * Toggles an outlet group of SOSActivity's expandable list with an animation instead of the list's
 * own instant expand or collapse.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

/**
 * Opens or closes a company's outlets with the list's animation.
 */
class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final SOSActivity activity;

	GroupClickListener(SOSActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
		if (activity.listView.isGroupExpanded(groupPosition)) {
			activity.listView.collapseGroupWithAnimation(groupPosition);
		} else {
			activity.listView.expandGroupWithAnimation(groupPosition);
		}
		// Returning true marks the click as handled, so the list does not also run its default
		// expand or collapse on top of the animated one.
		return true;
	}
}
