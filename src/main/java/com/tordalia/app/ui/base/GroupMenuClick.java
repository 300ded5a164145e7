/*
 * Title click handler that toggles the menu of the activity's parent when that parent is a
 * FourStoreActivityGroup or a BoxActivityGroup.
 */
package com.tordalia.app.ui.base;

import android.view.View;

import com.tordalia.app.ui.activity.box.BoxActivityGroup;
import com.tordalia.app.ui.activity.fours.FourStoreActivityGroup;

class GroupMenuClick implements View.OnClickListener {
	final BaseActivtiy activity;

	GroupMenuClick(BaseActivtiy activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Any other parent, or none, makes the click do nothing.
		if (activity.getParent() instanceof FourStoreActivityGroup) {
			((FourStoreActivityGroup) activity.getParent()).toggleMenu();
		} else if (activity.getParent() instanceof BoxActivityGroup) {
			((BoxActivityGroup) activity.getParent()).toggleMenu();
		}

	}
}
