/*
 * Hosts the tools in an ActivityGroup with a SlidingMenu. onCreate builds the helper, sets the
 * content layout (which registers it as the view above the menu), puts the menu list behind it and
 * opens the first tool. Each tool is started through the LocalActivityManager, and its window's
 * decor view replaces the previous one in main_frame. The setContentView overrides and
 * findViewById tie the layout to the helper, so the helper must exist before any content is set.
 */
package com.tordalia.app.ui.activity.box;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.ui.activity.BuyCarCalculateActivity;
import com.tordalia.app.ui.activity.RenewalCalculationActivity;
import com.tordalia.app.ui.activity.ValuateVehicleActivity;
import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;
import com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper;

/**
 * 百宝箱: the car owner's tools (buy-car calculator, valuation, renewal calculator) in one screen,
 * switched through a side menu. Each tool runs in the content frame; a tool that calls
 * setGroupBackButton opens the menu from its title (toggleMenu).
 */
public class BoxActivityGroup extends ActivityGroup {

	/**
	 * Entry order is menu order; index 0 is checked and opened at start.
	 */
	static final SideMenuItem[] boxMenus = new SideMenuItem[] {
			new SideMenuItem(R.string.buycarcalculate, R.drawable.cxz_box_menu_buycar, BuyCarCalculateActivity.class),
			new SideMenuItem(R.string.sell_vehicle, R.drawable.cxz_box_menu_valuate, ValuateVehicleActivity.class),
			new SideMenuItem(R.string.renewal_title, R.drawable.cxz_box_menu_renewal, RenewalCalculationActivity.class) };

	private FrameLayout contentFrame;
	private SlidingActivityHelper slidingMenuHelper;
	ListView menuListView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the removal in onDestroy.
		AppLifecycle.getInstance().addActivity(this);
		// Must come before setContentView, whose override calls registerAboveContentView on the
		// helper.
		slidingMenuHelper = new SlidingActivityHelper(this);
		slidingMenuHelper.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);

		SlidingMenu slidingMenu = slidingMenuHelper.getSlidingMenu();
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingMenu.setShadowDrawable(R.drawable.slidmenu_shadow);
		slidingMenu.setBehindScrollScale(0.35f);
		slidingMenu.setFadeDegree(0f);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		// The menu layout goes behind the content, and menulistview is found in it below through
		// the findViewById override.
		slidingMenuHelper.setBehindContentView(getLayoutInflater().inflate(R.layout.sliding_menu_list, null), new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		contentFrame = (FrameLayout) findViewById(R.id.main_frame);
		menuListView = (ListView) findViewById(R.id.menulistview);
		menuListView.setAdapter(new MenuAdapter(this, boxMenus));
		menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Checks row 0 to match the tool opened by the next calls.
		menuListView.setItemChecked(0, true);
		menuListView.setOnItemClickListener(new BoxMenuClickListener(this));
		openMenuItem(boxMenus[0]);
	}

	@Override
	protected void onDestroy() {
		AppLifecycle.getInstance().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		slidingMenuHelper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		slidingMenuHelper.onSaveInstanceState(outState);
	}

	/** Opens the tool in the content frame. */
	void openMenuItem(SideMenuItem menu) {
		// Removes the previous tool's window before the next one is added, so only one tool shows.
		contentFrame.removeAllViews();
		Intent intent = new Intent(this, menu.getActivityClass());
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		// With the class name as id and FLAG_ACTIVITY_SINGLE_TOP, reopening a tool reuses the
		// activity already started under that id instead of creating another.
		Window window = getLocalActivityManager().startActivity(menu.getActivityClass().getName(), intent);
		contentFrame.addView(window.getDecorView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
	}

	/** Shows the menu if the tool shows, and the other way round. */
	public void toggleMenu() {
		slidingMenuHelper.toggle();
	}

	/** Views not in the content are looked up in the side menu. */
	@Override
	public View findViewById(int id) {
		// The content is searched first and the side menu second, so an id present in both
		// resolves to the content's view.
		View view = super.findViewById(id);
		return view != null ? view : slidingMenuHelper.findViewById(id);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Every overload ends in the two-argument one, so the helper registers whichever view is
		// set.
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		slidingMenuHelper.registerAboveContentView(view, params);
	}
}
