/*
 * Hosts the app's main screen as an activity group: child activities run inside contentFrame, and
 * a sliding menu lies behind them. Startup is a chain of results reported back in
 * onActivityResult: the splash screen, then login when needed, then the help pages or the home
 * page. Menu taps open a child through startActivityInContent, and a broadcast of resetAction
 * removes all children and shows the home page again. The sliding menu helper must exist before
 * any setContentView call, because every content view is registered with it.
 */
package com.tordalia.app.ui.activity;

import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.MainMenuAdapter;
import com.tordalia.app.info.MenuEntry;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.oxygen.xthird.slidemenu.SlidingMenu;
import com.tordalia.oxygen.xthird.slidemenu.app.SlidingActivityHelper;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends ActivityGroup {

	/**
	 * Request codes for the startup chain; onActivityResult matches each one together with
	 * RESULT_OK.
	 */
	private static int REQUEST_SPLASH = 100;
	private static int REQUEST_LOGIN = 200;
	private static int REQUEST_HELP = 300;

	private FrameLayout contentFrame;

	/**
	 * Broadcast action handled by MainResetReceiver, which is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	public static String resetAction = "com.tordalia.main_clear";

	MainResetReceiver resetReceiver;

	private LocalActivityManager activityManager;

	private SlidingMenu slidingmenu;
	
	private SlidingActivityHelper slidingMenuHelper;

	ListView menuListView;

	boolean exitPending = false;

	MainMenuAdapter menuAdapter;

	int lastIndex = 0;

	/**
	 * Destroys every child activity before starting a fresh home page, then checks menu row 0 to
	 * match.
	 */
	final void resetToHome() {
		getLocalActivityManager().removeAllActivities();
		enableSlidingMenu();
		showHomePage();
		menuListView.setItemChecked(0, true);
	}

	/**
	 * overridePendingTransition(0, 0) turns off the transition animation, here and in showLogin
	 * and showHelp.
	 */
	private void showSplash() {
		startActivityForResult(new Intent(this, SplashActivity.class), REQUEST_SPLASH);
		this.overridePendingTransition(0, 0);
	}

	private void showLogin() {
		startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
		this.overridePendingTransition(0, 0);
	}

	private void showHelp() {
		startActivityForResult(new Intent(this, MainHelpPagerActivity.class), REQUEST_HELP);
		this.overridePendingTransition(0, 0);
	}

	private boolean isFirstOpen() {
		return MyApplication.getUserInfo().firstOpen == 1;
	}

	private void showHomePage() {
		Intent i = new Intent(this, HomePageActivity.class);
		startActivityInContent(HomePageActivity.class.getName(), i);
	}

	/**
	 * Same test as LoginActivity.needsGuide: a firstOpen of 1 shows the help pages first.
	 */
	private void showHomeOrHelp() {
		if (isFirstOpen())
			showHelp();
		else
			showHomePage();
	}

	/**
	 * Rows of the side menu in display order. Rows built with false and a null class, such as
	 * menu_carnet and menu_mycar, carry no icon or screen; the others name the activity to open.
	 * Row 0 is the home page, which onCreate and resetToHome check.
	 */
	private MenuEntry[] menuItems = {
			new MenuEntry(true, R.string.menu_firstpage, R.drawable.cxz_menu_home_icon, HomePageActivity.class),
			new MenuEntry(false, R.string.menu_carnet, 0, null),
			new MenuEntry(true, R.string.menu_publiccar, R.drawable.cxz_menu_overt_vehicles_icon, CarForPublicAMapActivity.class),
			new MenuEntry(true, R.string.menu_grantcar, R.drawable.cxz_menu_authorized_vehicles_icon, CarIngrantedListActivity.class),
			new MenuEntry(false, R.string.menu_mycar, 0, null),
			new MenuEntry(true, R.string.menu_carcondition, R.drawable.cxz_menu_real_time_condition_icon, RealConditionAcitivity.class),
			new MenuEntry(true, R.string.menu_fuelcount, R.drawable.cxz_menu_fuel_consumption_statistics_icon, StatisticsChartActivity.class),
			new MenuEntry(true, R.string.menu_carhistory, R.drawable.cxz_menu_vehicle_history_icon, BusinessHistoryListActivity.class),
			new MenuEntry(true, R.string.menu_trafficquery, R.drawable.cxz_menu_query_violation_icon, PeccQueryActivity.class),
			new MenuEntry(true, R.string.menu_insurancecount, R.drawable.cxz_menu_insurance_computing_icon, RenewalCalculationActivity.class),
			new MenuEntry(true, R.string.menu_carfiles, R.drawable.cxz_menu_vehicle_file_icon, MyVehicleDetailActivity.class), };

	public SlidingMenu getSlidingMenu() {
		return slidingMenuHelper.getSlidingMenu();
	}

	public void setBehindLayout(int layoutResID) {
		setBehindContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void addSlidingContent(View view, ViewGroup.LayoutParams params) {
		slidingMenuHelper.setBehindContentView(view, params);
	}

	/**
	 * Only one child is shown at a time, so the frame is emptied first. With SINGLE_TOP,
	 * LocalActivityManager reuses a running child under the same id and passes it the intent
	 * instead of creating a new one. That child's decor view then fills the frame.
	 */
	public void startActivityInContent(String id, Intent intent) {
		contentFrame.removeAllViews();
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		Window window = activityManager.startActivity(id, intent);

		View decorView = window.getDecorView();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		contentFrame.addView(decorView, params);
	}

	/**
	 * Returns false only when no current car is selected and id names one of four car-bound
	 * screens. For example, StatisticsChartActivity without a car gives false, while
	 * PeccQueryActivity always gives true.
	 */
	public boolean isPageAccessible(String id) {
		if (MyApplication.getCurrentCar() == null
				&& (id.equals(RealConditionAcitivity.class.getName()) || id.equals(StatisticsChartActivity.class.getName()) || id.equals(BusinessHistoryListActivity.class.getName()) || id
						.equals(MyVehicleDetailActivity.class.getName())))
			return false;
		return true;
	}

	/**
	 * toggle switches between showing the menu and showing the content.
	 */
	public void restoreSlidingMenu() {
		slidingMenuHelper.toggle();
	}

	/**
	 * showContent slides the menu away so the child page is visible.
	 */
	public void enableSlidingMenu() {
		slidingMenuHelper.showContent();
	}

	/**
	 * Shows the sliding menu; onKeyUp calls this on a back press while the menu is hidden.
	 */
	public void backToHome() {
		slidingMenuHelper.showMenu();
	}

	/**
	 * Falls back to the sliding menu helper, so views inflated into the behind layout are found
	 * here too.
	 */
	@Override
	public View findViewById(int id) {
		View view = super.findViewById(id);
		return view != null ? view : slidingMenuHelper.findViewById(id);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The splash reports through the "autoLogin" extra whether the user is already signed in;
		// otherwise the login screen runs next.
		if (requestCode == REQUEST_SPLASH && resultCode == RESULT_OK) {
			if (data.getBooleanExtra("autoLogin", false))
				showHomeOrHelp();
			else
				showLogin();
		} else if (requestCode == REQUEST_LOGIN && resultCode == RESULT_OK) {
			// Login returns RESULT_OK here because it was started for a result; see
			// LoginActivity.onSuccess.
			showHomeOrHelp();
		} else if (requestCode == REQUEST_HELP && resultCode == RESULT_OK) {
			// Writes 0 under "1.0_" plus the user name, the same key MainHelpPagerActivity writes
			// when it opens.
			showHomePage();
			SharedPreferences.Editor editor = AppPrefs.getPreferences(this).edit();
			editor.putInt("1.0_" + MyApplication.getUserInfo().userName, 0);
			editor.commit();
		}
	}

	public void onClickToSeting(View view) {
		startActivity(new Intent(this, SettingActivity.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// session continues for 60 seconds
		MobclickAgent.setSessionContinueMillis(1000 * 60);

		// The splash is started before the content is built. Its result is delivered only after
		// onCreate returns, so the views below exist by then.
		showSplash();
		AppLifecycle.getInstance().addActivity(this);
		// Must be created before setContentView, which this class overrides to register the view
		// with the helper; a null helper there would throw.
		slidingMenuHelper = new SlidingActivityHelper(this);
		slidingMenuHelper.onCreate(savedInstanceState);
		setContentView(R.layout.main_view);

		slidingmenu = getSlidingMenu();
		slidingmenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingmenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
		slidingmenu.setShadowDrawable(R.drawable.slidmenu_shadow);
		slidingmenu.setBehindScrollScale(0.35F);
		slidingmenu.setFadeDegree(0F);
		slidingmenu.setTouchModeAbove(0);

		// The behind layout is inflated before the lookups below, so the overridden findViewById
		// can reach its views.
		setBehindLayout(R.layout.main_menu);

		activityManager = getLocalActivityManager();
		contentFrame = (FrameLayout) findViewById(R.id.main_frame);

		resetReceiver = new MainResetReceiver(this);
		registerReceiver(resetReceiver, new IntentFilter(resetAction));

		menuListView = (ListView) findViewById(R.id.menulistview);
		menuAdapter = new MainMenuAdapter(this, menuItems);
		menuListView.setAdapter(menuAdapter);
		// Single choice mode lets setItemChecked mark the current page; row 0 starts checked for
		// the home page.
		menuListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		menuListView.setItemChecked(0, true);
		menuListView.setOnItemClickListener(new MenuItemClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unregisters the receiver registered in onCreate.
		if (resetReceiver != null)
			unregisterReceiver(resetReceiver);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// A back press with the menu hidden opens the menu and consumes the key. With the menu
		// showing, the first press sets exitPending, shows a toast, posts MainExitResetTask for
		// 2000 ms later and returns false. A second press while exitPending is true exits the app.
		if (keyCode == KeyEvent.KEYCODE_BACK && !slidingmenu.isMenuShowing()) {
			backToHome();
			return true;

		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (exitPending) {
				AppLifecycle.getInstance().exitApp();
				return true;
			} else {
				exitPending = true;
				Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new MainExitResetTask(this), 2000);
			}
			return false;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Forwarded to the helper after the activity's own post-create step.
		slidingMenuHelper.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The helper adds its own state to the same bundle.
		slidingMenuHelper.onSaveInstanceState(outState);
	}

	public void setBehindContentView(View view) {
		addSlidingContent(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * The overloads chain into one another: inflate, then full-size params, then the
	 * three-argument form, which registers the view with the helper.
	 */
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
		super.setContentView(view, layoutParams);
		slidingMenuHelper.registerAboveContentView(view, layoutParams);
	}

	/**
	 * Receives MainActivity.resetAction: closes the screens opened from the menu and shows the home
	 * page again.
	 */
	static class MainResetReceiver extends BroadcastReceiver {
		final MainActivity activity;

		MainResetReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.resetToHome();
		}
	}
}
