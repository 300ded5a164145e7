/*
 * A plain holder for one guide row: its group's name and position, plus its text and its position
 * within that group.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;

/**
 * One row of the maintenance guide: itemText is shown with its one-based index in the group.
 */
public class MaintainGuideItem {
	final Context context;
	public String groupName;
	public String itemText;
	public int groupIndex;
	public int itemIndex;

	public MaintainGuideItem(Context context) {
		this.context = context;
	}
}
