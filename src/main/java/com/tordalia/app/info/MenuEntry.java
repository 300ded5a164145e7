/*
 * Immutable once built; title and iconRes hold integer resource ids rather than text or images,
 * and item is what tells a clickable row from a section title.
 */
package com.tordalia.app.info;

/**
 * One row of the side menu: a clickable item that opens activityClass, or a section title.
 */
public class MenuEntry {
	private boolean item;
	private int title;
	private int iconRes;
	private Class<?> activityClass;

	public MenuEntry(boolean item, int title, int iconRes, Class<?> activityClass) {
		this.item = item;
		this.title = title;
		this.iconRes = iconRes;
		this.activityClass = activityClass;
	}

	public boolean isItem() {
		return item;
	}

	public int getTitle() {
		return title;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}
}
