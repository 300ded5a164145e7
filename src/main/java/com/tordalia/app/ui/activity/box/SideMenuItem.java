/*
 * An immutable entry set at construction. titleRes and iconRes are resource ids that MenuAdapter
 * draws, and activityClass is the screen BoxActivityGroup.openMenuItem starts.
 */
package com.tordalia.app.ui.activity.box;

/**
 * One entry of a group's side menu: its title and icon, and the screen it opens.
 */
public class SideMenuItem {
	private final int titleRes;
	private final int iconRes;
	private final Class<?> activityClass;

	public SideMenuItem(int titleRes, int iconRes, Class<?> activityClass) {
		this.titleRes = titleRes;
		this.iconRes = iconRes;
		this.activityClass = activityClass;
	}

	public int getTitleRes() {
		return titleRes;
	}

	public int getIconRes() {
		return iconRes;
	}

	public Class<?> getActivityClass() {
		return activityClass;
	}
}
