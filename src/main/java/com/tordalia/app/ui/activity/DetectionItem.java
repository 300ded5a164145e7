/*
 * Holder for one detection row, with an icon resource id, a title and a description that
 * DetectionRowAdapter shows.
 */
package com.tordalia.app.ui.activity;

class DetectionItem {
	final DetectionActivity activity;
	int iconRes;

	String title;

	String description;
	public DetectionItem(final DetectionActivity activity, int iconRes, String title, String description) {
		this.activity = activity;
		this.iconRes = iconRes;
		this.title = title;
		this.description = description;
	}
}
