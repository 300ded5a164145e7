/*
 * Drives the 4S store service screens under Robolectric. Each test signs zhangsan in through
 * AppDriver, reaches the hub or the 百宝箱 screen from the home page, clicks buttons, menu rows or
 * picker rows, and builds each started screen from the intent the app queued. Assertions read the
 * rendered texts, the latest toast or dialog, MyApplication's user info, or the records the server
 * keeps in its Store. `open` takes the next queued intent, so each call must follow the click that
 * started that screen. The backend.today property that one test sets is cleared in `stop`, so it
 * does not carry into the next test.
 */
package com.tordalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.google.gson.JsonObject;
import com.tordalia.app.adapter.DeptAdapter;
import com.tordalia.app.adapter.DeptItem;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.activity.*;
import com.tordalia.app.ui.activity.fours.FourStoreActivityGroup;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.backend.Store;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The 4S store services, from the home page's 4S button and 百宝箱, signed in as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class FourStoreTest {

	/**
	 * JUnit builds a new instance for each test method, so every test gets its own driver and
	 * server.
	 */
	AppDriver app = new AppDriver();
	HomePageActivity home;

	@Before
	public void openHome() throws Exception {
		// Every test starts signed in on zhangsan's home page.
		app.homeAs("zhangsan", "123456");
		home = app.home();
	}

	@After
	public void stop() {
		// Clears the date override set by the maintenance test before the driver stops, so it
		// cannot leak into later tests in the same JVM.
		System.clearProperty("backend.today");
		app.stop();
	}

	/** Builds the screen last started (from any screen), as the system would. */
	static <T extends Activity> T open(Class<T> cls) throws InterruptedException {
		// Removes the intent from the application's started queue. A screen that was started but
		// never opened is still queued, so the next `open` fails its class check. With nothing
		// queued, `intent` is null and the next line throws.
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		// `setup` takes the screen through create, start and resume. The screen is then settled
		// before it is returned, so callers read its views after that.
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		AppDriver.settle();
		return screen;
	}

	ServiceFor4SActivity hub() throws InterruptedException {
		// The click handler is called with a null view, so it must not use its argument.
		home.onClick4S(null);
		return open(ServiceFor4SActivity.class);
	}

	static String shown(Activity a) {
		// Both overloads flatten every text under the window's decor view through AppDriver.texts.
		// This one serves screens; the Dialog one serves pickers.
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	static String shown(Dialog d) {
		return AppDriver.texts(d.getWindow().getDecorView());
	}

	@Test
	public void hubStoresTheAccessTokenAndEachButtonOpensItsScreen() throws Exception {
		ServiceFor4SActivity hub = hub();
		// The hub must save the same accessToken that the server's accounts record holds for
		// zhangsan, and that token must not be empty.
		assertEquals(Store.text(app.server.getStore().find("accounts", "userName", "zhangsan"), "accessToken"), MyApplication.getUserInfo().accessToken);
		assertFalse(MyApplication.getUserInfo().accessToken.isEmpty());
		// Indexed by the hub's child position. Index 9 is the store group. `pages` has only nine
		// entries, so index 9 gets the class check alone; null entries also skip the URL check.
		Class<?>[] opened = { MarketingActivity.class, DecorateActivity.class, DecorateActivity.class, MaintainActivity.class,
				SelfDriverActivity.class, ComplaintActivity.class, SecondHandCarActivity.class, RentCarActivity.class,
				DecorateActivity.class, FourStoreActivityGroup.class };
		String[] pages = { null, "automarket.aspx?accessToken=" + MyApplication.getUserInfo().accessToken, "shoplist.aspx",
				null, null, null, null, null, "SecondCar.aspx" };
		ViewGroup column = column(hub);
		for (int i = 0; i < opened.length; i++) {
			// Each click queues exactly one intent, which the next line consumes.
			column.getChildAt(i).performClick();
			Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			assertEquals(opened[i].getName(), intent.getComponent().getClassName());
			if (i < pages.length && pages[i] != null) {
				DecorateActivity web = Robolectric.buildActivity(DecorateActivity.class, intent).setup().get();
				String url = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
				// Each web page URL must contain its page and end with zhangsan's user id, 10001,
				// the same id stored with suggestions further down.
				assertTrue(url, url.contains(pages[i]) && url.endsWith("&userId=10001"));
			}
		}
	}

	/** The hub's buttons, in their layout's order. */
	static ViewGroup column(Activity hub) {
		ArrayList<View> found = new ArrayList<View>();
		// Finds the marketing button by its label and returns its parent. Tests address buttons by
		// child index in that parent, so adding or reordering a button shifts every index used
		// here. If no view has the label, `get(0)` throws.
		hub.getWindow().getDecorView().findViewsWithText(found, hub.getString(R.string.fours_btn_marketing), View.FIND_VIEWS_WITH_TEXT);
		return (ViewGroup) found.get(0).getParent();
	}

	@Test
	public void wrongTokenPairIsRefusedAndTheDemoAccountGetsTips() throws Exception {
		// A wrong token secret in the preferences makes the hub's token request fail. The refusal
		// toast must show and the accessToken must stay empty.
		AppPrefs.getPrefs(MyApplication.context).edit().putString("authorizedTokenSecret", "wrong").commit();
		ServiceFor4SActivity hub = hub();
		assertEquals("授权令牌无效", ShadowToast.getTextOfLatestToast());
		assertEquals("", MyApplication.getUserInfo().accessToken);
		// The username cxdemo is switched in only after the hub has loaded.
		// `clearNextStartedActivities` drops intents queued earlier, so the null check covers only
		// these clicks.
		AppPrefs.getPrefs(MyApplication.context).edit().putString("username", "cxdemo").commit();
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		ViewGroup column = column(hub);
		// Positions 1, 2 and 8 are the three web page buttons from the previous test. For the demo
		// account each must start nothing and toast the unavailable tip formatted with that
		// button's own label.
		for (int i : new int[] { 1, 2, 8 }) {
			column.getChildAt(i).performClick();
			assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
			assertEquals(hub.getString(R.string.unavailable_tip, ((android.widget.Button) column.getChildAt(i)).getText()),
					ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void storeGroupOpensEachMenuScreenInItsFrameAndTheTitleTogglesTheMenu() throws Exception {
		// Child 9 opens the group, whose first local screen is Marketing.
		column(hub()).getChildAt(9).performClick();
		FourStoreActivityGroup group = open(FourStoreActivityGroup.class);
		assertTrue(group.getLocalActivityManager().getCurrentActivity() instanceof MarketingActivity);
		ListView menu = (ListView) group.findViewById(R.id.menulistview);
		Class<?>[] screens = { MarketingActivity.class, MaintainActivity.class, SelfDriverActivity.class, ComplaintActivity.class,
				VehicleTypeListActivity.class, BrandsNewsAcitvity.class, AdviserListActivity.class };
		assertEquals(screens.length, menu.getCount());
		// Walks the menu from row 6 down to row 0. Each round opens the menu, picks row i and
		// checks that the child's class matches, that the menu closed, and that the child's decor
		// view is the frame's first child. Then the child's title must reopen the menu.
		for (int i = screens.length - 1; i >= 0; i--) {
			group.getSlidingMenu().toggle();
			assertTrue(group.getSlidingMenu().isMenuShowing());
			shadowOf(menu).performItemClick(i);
			AppDriver.settle();
			BaseActivtiy child = (BaseActivtiy) group.getLocalActivityManager().getCurrentActivity();
			assertEquals(screens[i], child.getClass());
			assertFalse(group.getSlidingMenu().isMenuShowing());
			ViewGroup frame = (ViewGroup) group.findViewById(R.id.main_frame);
			assertEquals(child.getWindow().getDecorView(), frame.getChildAt(0));
			shadowOf(child).setParent(group); // what the platform's LocalActivityManager sets
			child.actionBar.findViewById(R.id.ofactionbar_title).performClick();
			assertTrue(group.getSlidingMenu().isMenuShowing());
			// Closes the menu again so the toggle at the top of the next round opens it and the
			// check on `isMenuShowing` holds.
			group.toggleMenu();
		}
		// The complaint screen the group started carries type "0" in its intent.
		assertEquals("0", group.getLocalActivityManager().getActivity(ComplaintActivity.class.getName()).getIntent()
				.getStringExtra(ComplaintActivity.typeExtraKey));
	}

	@Test
	public void storeGroupShowsTheAdvisersOfTheUsersStoreUnderTheirPosts() throws Exception {
		column(hub()).getChildAt(9).performClick();
		// Each text is prefixed with "|": the title, then each post's header, then each adviser's
		// name, post and phone.
		assertEquals("|服务顾问|服务顾问|陈明|服务顾问|020-38881101|黄伟|服务顾问|020-38881103|销售顾问|林静|销售顾问|020-38881102",
				advisers(open(FourStoreActivityGroup.class)));
		// After storeId changes to "3", a newly built group lists store 3's advisers instead.
		AppPrefs.getPrefs(MyApplication.context).edit().putString("storeId", "3").commit();
		assertEquals("|服务顾问|服务顾问|吴强|服务顾问|0755-83331202|销售顾问|周婷|销售顾问|0755-83331201",
				advisers(Robolectric.buildActivity(FourStoreActivityGroup.class).setup().get()));
	}

	/** Opens 服务顾问 from the group's menu; its texts: the title, then each post's header and advisers. */
	static String advisers(FourStoreActivityGroup group) throws InterruptedException {
		// Row 6 is AdviserListActivity, the last screen in the group's menu.
		shadowOf((ListView) group.findViewById(R.id.menulistview)).performItemClick(6);
		AppDriver.settle();
		// Replaces every "TextView: " label and the whitespace before it with "|", turning
		// AppDriver.texts output into the single joined string the test compares.
		return shown(group.getLocalActivityManager().getCurrentActivity()).replaceAll("\\s*TextView: ", "|").trim();
	}

	static ListView list(Dialog dialog) {
		return (ListView) dialog.findViewById(R.id.stickylistview);
	}

	@Test
	public void storePickersListTheStoresAndKeepThePickedOne() throws Exception {
		ServiceFor4SActivity hub = hub();
		// Child 10 opens a store picker dialog rather than a screen. It must list 天河店 and 番禺店 but
		// neither 福田店 nor 罗湖店.
		column(hub).getChildAt(10).performClick();
		AppDriver.settle();
		Dialog stores = ShadowDialog.getLatestDialog();
		String listed = shown(stores);
		assertTrue(listed, listed.contains("天河店") && listed.contains("番禺店") && !listed.contains("福田店") && !listed.contains("罗湖店"));
		// Picking row 1 makes 番禺店 the user's store, and the Marketing title shows it.
		shadowOf(list(stores)).performItemClick(1);
		assertEquals("番禺店", MyApplication.getUserInfo().storeName);
		column(hub).getChildAt(0).performClick();
		MarketingActivity marketing = open(MarketingActivity.class);
		assertEquals("番禺店", marketing.titleView.getText().toString());
		// Marketing's right button opens a picker grouped under city headers. Row 2 yields 福田店,
		// the third store, so the headers are not counted as positions.
		marketing.rightButton.performClick();
		AppDriver.settle();
		Dialog indexed = ShadowDialog.getLatestDialog();
		listed = shown(indexed);
		assertTrue(listed, listed.matches("(?s).*广州市.*天河店.*番禺店.*深圳市.*福田店.*"));
		shadowOf(list(indexed)).performItemClick(2);
		assertEquals("福田店", marketing.titleView.getText().toString());
		// The emptied list reaches its end at once: no page of the old store's count is asked for.
		ListView rows = (ListView) marketing.findViewById(R.id.listview);
		// Reports that the last visible row equals the total count, which is the list's end
		// condition.
		shadowOf(rows).getOnScrollListener().onScroll(rows, 0, rows.getCount(), rows.getCount());
		assertTrue(AppDriver.texts(rows.getAdapter().getView(rows.getCount() - 1, null, rows)).contains("已加载全部数据"));
		AppDriver.settle();
		// The empty-list message must not appear after settling.
		assertFalse(shown(marketing), shown(marketing).contains("没有信息"));
		// Child 4 opens self-drive. Its picker's row 0 switches the title to 天河店.
		column(hub).getChildAt(4).performClick();
		SelfDriverActivity selfDrive = open(SelfDriverActivity.class);
		selfDrive.rightButton.performClick();
		AppDriver.settle();
		shadowOf(list(ShadowDialog.getLatestDialog())).performItemClick(0);
		assertEquals("天河店", selfDrive.titleView.getText().toString());
	}

	@Test
	public void cityPickerGroupsTheCitiesAndBrandStoreListHandsThePickedStoreBack() throws Exception {
		// Settings, then user info, then the city item opens the city picker. It shows a 热门
		// section before the letter groups, so 广州市 appears both there and under G.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.userinfo).performClick();
		open(UserInfoSetActivity.class).findViewById(R.id.item_city).performClick();
		AppDriver.settle();
		String listed = shown(ShadowDialog.getLatestDialog());
		assertTrue(listed, listed.matches("(?s).*热门.*广州市.*深圳市.*B.*北京市.*G.*广州市.*"));
		// The picker is started with a brandId and productId. Picking row 2, 福田店, must return
		// deptName, deptId 3, cityId 4403, cityName 深圳市 and the same productId 1011.
		Intent pick = new Intent(settings, BrandStoreListActivity.class).putExtra("brandId", "101").putExtra("productId", "1011");
		BrandStoreListActivity brand = Robolectric.buildActivity(BrandStoreListActivity.class, pick).setup().get();
		AppDriver.settle();
		listed = shown(brand);
		assertTrue(listed, listed.matches("(?s).*广州市.*天河店.*番禺店.*深圳市.*福田店.*"));
		shadowOf((ListView) brand.findViewById(R.id.stickylistview)).performItemClick(2);
		Intent picked = shadowOf(brand).getResultIntent();
		assertEquals("福田店|3|4403|深圳市|1011", picked.getStringExtra("deptName") + "|" + picked.getStringExtra("deptId") + "|"
				+ picked.getStringExtra("cityId") + "|" + picked.getStringExtra("cityName") + "|" + picked.getStringExtra("productId"));
	}

	@Test
	public void designatedDriversNearTheUserNearestFirst() throws Exception {
		// 百宝箱, then online booking, opens the designated-driver list.
		home.onClickBox(null);
		ServiceForFriendActivity box = open(ServiceForFriendActivity.class);
		box.onLineBook(null);
		CardriverActivity driver = open(CardriverActivity.class);
		String names = "";
		for (DeptItem dept : ((DeptAdapter) ((ListView) driver.findViewById(R.id.cardriver_list)).getAdapter()).getItems())
			names += dept.deptName + " " + dept.distance + ",";
		// Drivers come nearest first: 523米 before 6.5公里, then 24.5 and 29.1公里, with metres and
		// kilometres mixed in one list.
		assertTrue(names, names.startsWith("越秀代驾 523米,安途代驾 6.5公里,城南代驾 24.5公里,萝岗代驾 29.1公里,"));
		assertTrue(shown(driver).contains("第1/2页"));
		// The next-page button loads page 2 of 2, which holds 增城代驾 and no longer holds 越秀代驾.
		driver.findViewById(R.id.afterbtn).performClick();
		AppDriver.settle();
		String shown = shown(driver);
		assertTrue(shown, shown.contains("第2/2页") && shown.contains("增城代驾") && !shown.contains("越秀代驾"));
	}

	@Test
	public void complaintAndSuggestionAreStoredAndAnEmptyTextIsRefused() throws Exception {
		column(hub()).getChildAt(5).performClick();
		ComplaintActivity complaint = open(ComplaintActivity.class);
		// Committing empty text must toast 内容不能为空 and store nothing.
		complaint.findViewById(R.id.commitButton).performClick();
		AppDriver.settle();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(0, app.server.getStore().list("complaints").size());
		AppDriver.type(complaint, R.id.contentEdit, "等待时间太长");
		complaint.findViewById(R.id.commitButton).performClick();
		AppDriver.settle();
		// A non-empty complaint finishes the screen and is stored with the current car 20001 and
		// target 1.
		assertTrue(complaint.isFinishing());
		JsonObject stored = app.server.getStore().list("complaints").get(0).getAsJsonObject();
		assertEquals("20001|1|等待时间太长", Store.text(stored, "vehicleId") + "|" + Store.text(stored, "complainTarget") + "|"
				+ Store.text(stored, "content"));
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// Settings opens the same complaint screen for suggestions, which are stored under the
		// user id instead of a car.
		settings.findViewById(R.id.complaintSelect).performClick();
		ComplaintActivity suggestion = open(ComplaintActivity.class);
		AppDriver.type(suggestion, R.id.contentEdit, "希望增加夜间模式");
		suggestion.findViewById(R.id.commitButton).performClick();
		AppDriver.settle();
		stored = app.server.getStore().list("suggestions").get(0).getAsJsonObject();
		assertEquals("10001|希望增加夜间模式", Store.text(stored, "userId") + "|" + Store.text(stored, "content"));
	}

	@Test
	public void maintenanceStatusOfEachCarAndTheGuideOfItsModel() throws Exception {
		// Fixes the backend's date so the day figure in the status, 30天, is stable; `stop` clears
		// it.
		System.setProperty("backend.today", "2024-08-07");
		column(hub()).getChildAt(3).performClick();
		MaintainActivity maintain = open(MaintainActivity.class);
		String shown = shown(maintain);
		// Checks the plate, mileage, the day and distance figures, the store and the due items of
		// the first car.
		for (String part : new String[] { "粤A12345", "32560公里", "30天", "2440公里", "天河店", "更换机油滤清器", "检查刹车片" })
			assertTrue(part + " in\n" + shown, shown.contains(part));
		maintain.onClickGuide(null);
		shown = shown(open(MaintainGuideActvity.class));
		// The guide shows tips for this car's model only: the check on 每1万公里 must fail.
		assertTrue(shown, shown.contains("每月检查一次轮胎气压") && shown.contains("每5000公里更换机油") && !shown.contains("每1万公里"));
		// The action bar panel opens the car chooser. Item 1 switches to 粤A67890, whose status
		// shows no store.
		maintain.actionBar.getPanel().performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.settle();
		shown = shown(maintain);
		assertTrue(shown, shown.contains("粤A67890") && shown.contains("58210公里") && !shown.contains("天河店"));
	}
}
