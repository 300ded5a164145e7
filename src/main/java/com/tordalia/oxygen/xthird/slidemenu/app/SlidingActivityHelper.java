/*
 * Building the sliding layout waits until onPostCreate. onCreate makes the SlidingMenu, and the
 * two register calls only store views or hand them over. onPostCreate then moves the stored
 * content view into the menu and puts the menu where that view was. Across recreation the only
 * state kept is whether the menu is open, saved under one Bundle key. The call order matters:
 * setBehindContentView, toggle and the show methods dereference slidingMenu, so they need onCreate
 * to have run.
 */
package com.tordalia.oxygen.xthird.slidemenu.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;

/**
 * Gives an activity a SlidingMenu: the activity hands over its content view
 * (registerAboveContentView) and its menu view (setBehindContentView) in onCreate, and in
 * onPostCreate the content moves into the sliding menu, which takes its place in the window. Until
 * then views of the menu are found through findViewById.
 */
public class SlidingActivityHelper {

	/**
	 * Bundle key for the open flag, written in onSaveInstanceState and read back at the end of
	 * onPostCreate.
	 */
	private static final String KEY_OPEN = "SlidingActivityHelper.open";

	private final Activity activity;
	/**
	 * Null until onCreate; findViewById is the only method that checks for that.
	 */
	private SlidingMenu slidingMenu;
	/**
	 * Held until onPostCreate, because only then is the content moved into the menu.
	 */
	private View aboveView;
	private ViewGroup.LayoutParams aboveParams;
	/**
	 * Kept only so onPostCreate can check that a menu view was set.
	 */
	private View behindView;

	public SlidingActivityHelper(Activity activity) {
		this.activity = activity;
	}

	/** Makes the sliding menu. */
	public void onCreate(Bundle savedInstanceState) {
		slidingMenu = new SlidingMenu(activity);
	}

	/** The activity's content view, as set with setContentView. */
	public void registerAboveContentView(View view, ViewGroup.LayoutParams params) {
		aboveView = view;
		aboveParams = params;
	}

	/** The menu view. */
	public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
		behindView = view;
		// The menu view goes to the sliding menu at once, while the content view waits for
		// onPostCreate.
		slidingMenu.setMenu(view, params);
	}

	/** Puts the content into the sliding menu and restores whether the menu showed. */
	public void onPostCreate(Bundle savedInstanceState) {
		// Both views must be registered by now, otherwise an IllegalStateException is thrown.
		if (aboveView == null || behindView == null)
			throw new IllegalStateException("setContentView and setBehindContentView must both be called in onCreate");
		// The content view may already sit in a layout. Its parent is noted so the menu can take
		// its place there. The view is removed first because a view can have only one parent.
		ViewGroup parent = (ViewGroup) aboveView.getParent();
		if (parent != null)
			parent.removeView(aboveView);
		slidingMenu.setContent(aboveView, aboveParams);
		// With a parent, the menu fills that parent; without one, the menu becomes the window's
		// whole content.
		if (parent != null)
			parent.addView(slidingMenu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		else
			activity.getWindow().setContentView(slidingMenu);
		// A null Bundle, or one without the key (getBoolean gives false), starts with the content
		// showing.
		if (savedInstanceState != null && savedInstanceState.getBoolean(KEY_OPEN))
			slidingMenu.showMenu();
		else
			slidingMenu.showContent();
	}

	/** Remembers whether the menu shows. */
	public void onSaveInstanceState(Bundle outState) {
		outState.putBoolean(KEY_OPEN, slidingMenu.isMenuShowing());
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/** A view of the sliding menu (content or menu), or null. */
	public View findViewById(int id) {
		// Before onCreate there is no menu to search, so this returns null instead of throwing.
		return slidingMenu != null ? slidingMenu.findViewById(id) : null;
	}

	/** Shows the menu if the content shows, and the other way round. */
	public void toggle() {
		slidingMenu.toggle();
	}

	/** Shows the content. */
	public void showContent() {
		slidingMenu.showContent();
	}

	/** Shows the menu. */
	public void showMenu() {
		slidingMenu.showMenu();
	}
}
