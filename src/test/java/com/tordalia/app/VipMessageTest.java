/*
 * Tests the VIP card, the message screens and the pick-me-up exchange between two users, each
 * reached from the home page. home() stores an account and runs the splash into a fresh main
 * screen. From there, tests move between screens with open, tap on visible text and tapRow on list
 * rows, settling after each tap. Paged lists are checked through footer, which reads the last
 * adapter row, and message switches and unread counts are read back through later screens and
 * MyApplication. The pick-me-up test switches the stored account between the two users so that
 * each side's messages can be seen.
 */
package com.tordalia.app;

import static com.tordalia.app.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.activity.AboutCardActivity;
import com.tordalia.app.ui.activity.HomePageActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.MessageListActivity;
import com.tordalia.app.ui.activity.MessageTypeActivity;
import com.tordalia.app.ui.activity.MyLocationMapActivity;
import com.tordalia.app.ui.activity.PickedMeActivity;
import com.tordalia.app.ui.activity.PickedMeLocationMapActivity;
import com.tordalia.app.ui.activity.ServiceForFriendActivity;
import com.tordalia.app.ui.activity.SettingActivity;
import com.tordalia.app.ui.activity.VipActivity;
import com.tordalia.app.ui.activity.VipDetailActivity;
import com.tordalia.app.ui.activity.VipScoreListActivity;
import com.tordalia.app.ui.activity.message.HelpServiceActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** Area G: the VIP card, the messages and pick-me-up, from the home page. */
@RunWith(RobolectricTestRunner.class)
public class VipMessageTest {

	AppDriver app = new AppDriver();

	@After
	public void stop() {
		app.stop();
	}

	/**
	 * Stores credentials and a user id; commit writes synchronously, so the splash run next sees
	 * them.
	 */
	private void storeAccount(String user, String password, String userId) {
		AppPrefs.getPrefs(MyApplication.context).edit().putString("username", user).putString("password", password)
				.putString("userId", userId).putInt("1.0_" + user, 0).commit();
	}

	/**
	 * Signs in through the splash as the given user and returns the home page after settling.
	 */
	private HomePageActivity home(String user, String password) throws Exception {
		storeAccount(user, password, "");
		app.main = Robolectric.buildActivity(MainActivity.class).setup().get();
		app.deliver(app.runSplash());
		AppDriver.settle();
		return app.home();
	}


	static String shown(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	/**
	 * Checks each part separately, so a failure names the missing part and prints everything
	 * shown.
	 */
	static void assertShows(Activity a, String... parts) {
		String shown = shown(a);
		for (String part : parts)
			assertTrue(part + " in\n" + shown, shown.contains(part));
	}

	/** Taps the visible view whose text is exactly text. */
	static void tap(View root, String text) throws Exception {
		// findViewsWithText matches any view that contains the text, ignoring case, so only a
		// shown view whose text equals it exactly is clicked. The first such view is tapped, and
		// if there is none the test fails with the shown texts.
		ArrayList<View> found = new ArrayList<View>();
		root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		for (View v : found)
			if (v.isShown() && text.equals(((TextView) v).getText().toString())) {
				v.performClick();
				AppDriver.settle();
				return;
			}
		throw new AssertionError("no " + text + " in\n" + AppDriver.texts(root));
	}

	static void tapRow(Activity a, int listId, int position) throws Exception {
		ListView list = (ListView) a.findViewById(listId);
		// getChildAt counts visible children, so position matches the adapter position only while
		// the list is scrolled to the top.
		list.performItemClick(list.getChildAt(position), position, position);
		AppDriver.settle();
	}

	@Test
	public void vipCardWithItsServicesMembersScoreBillsAndDescription() throws Exception {
		HomePageActivity home = home("zhangsan", "123456");
		home.onClickBox(null);
		ServiceForFriendActivity box = open(home, ServiceForFriendActivity.class);
		box.on4sVipService(null);
		VipDetailActivity card = open(box, VipDetailActivity.class);
		assertShows(card, "张三", "NO.VIP4401000123", "金卡会员", "积分：1280", "1、免费洗车每年6次\n2、保养工时8折\n3、免费道路救援");

		card.findViewById(R.id.btn_lm).performClick();
		VipActivity members = open(card, VipActivity.class);
		assertShows(members, "天河洗车中心", "越秀轮胎服务站", "轮胎更换\n四轮定位");
		// All members fit in one page, so the footer already reports everything loaded.
		assertEquals("已加载全部数据", footer(members));

		card.vipScoreOnclick(null);
		VipScoreListActivity bills = open(card, VipScoreListActivity.class);
		ListView list = (ListView) bills.findViewById(R.id.listview);
		// One less than the adapter count leaves out the footer row, so the first page holds 10
		// bills.
		assertEquals(10, list.getAdapter().getCount() - 1);
		assertFalse(footer(bills).contains("暂无数据"));
		// First visible 6 plus 5 visible reaches the total of 11, which is 10 bills and the
		// footer, and this loads the last bill. Its text is read by building its row view at index
		// 10.
		shadowOf(list).getOnScrollListener().onScroll(list, 6, 5, 11);
		AppDriver.settle();
		assertEquals(11, list.getAdapter().getCount() - 1);
		String last = AppDriver.texts(list.getAdapter().getView(10, null, list));
		assertTrue(last, last.contains("开卡赠送") && last.contains("积分：200"));
		assertEquals("已加载全部数据", footer(bills));

		home.onClickSetting(null);
		SettingActivity settings = open(home, SettingActivity.class);
		settings.findViewById(R.id.aboutcard).performClick();
		AboutCardActivity about = open(settings, AboutCardActivity.class);
		assertShows(about, "3560", "会员等级\n银卡会员\n金卡会员\n钻石会员", "2000-4999", "100积分可抵1元消费");
	}

	/** The visible texts of a paged list's footer. */
	static String footer(Activity a) {
		ListView list = (ListView) a.findViewById(R.id.listview);
		// The footer is the adapter's last row, built afresh here. The regex strips, on each line,
		// leading spaces plus a word followed by a colon and a space, leaving only the texts.
		View foot = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		return AppDriver.texts(foot).replaceAll("(?m)^ *\\w+: ", "").trim();
	}

	@Test
	public void messageSwitchesAreReadBackPerCar() throws Exception {
		HomePageActivity home = home("zhangsan", "123456");
		home.onClickMsg(null);
		MessageTypeActivity types = open(home, MessageTypeActivity.class);
		// The settings panel is reached by tapping its text; rows 1 and 2 start on and row 3
		// starts off for this car.
		tap(types.getWindow().getDecorView(), "设置");
		ListView list = (ListView) types.findViewById(R.id.listView1);
		assertTrue(toggle(list, 1).isChecked() && toggle(list, 2).isChecked() && !toggle(list, 3).isChecked());
		// Row 3 turned on and saved must still be on when the screen is opened again.
		toggle(list, 3).performClick();
		tap(types.getWindow().getDecorView(), "保存");
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

		home.onClickMsg(null);
		types = open(home, MessageTypeActivity.class);
		tap(types.getWindow().getDecorView(), "设置");
		list = (ListView) types.findViewById(R.id.listView1);
		assertTrue(toggle(list, 3).isChecked());

		// The action bar panel offers the cars, and item 1 picks the other car, whose switches
		// read back with rows 1 and 3 off.
		home.actionBar.getPanel().performClick();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.settle();
		home.onClickMsg(null);
		types = open(home, MessageTypeActivity.class);
		tap(types.getWindow().getDecorView(), "设置");
		list = (ListView) types.findViewById(R.id.listView1);
		assertFalse(toggle(list, 1).isChecked() || toggle(list, 3).isChecked());
	}

	private static android.widget.ToggleButton toggle(ListView list, int position) {
		return (android.widget.ToggleButton) list.getChildAt(position).findViewById(R.id.my_toogle);
	}

	@Test
	public void aTypesMessagesClearItsUnreadCountOnTheHomePage() throws Exception {
		HomePageActivity home = home("zhangsan", "123456");
		// The unread counts are 2 for type 17 and 1 for type 1, so the home badge shows 3.
		MyApplication.unreadCounts.put("17", 2);
		MyApplication.unreadCounts.put("1", 1);
		MyApplication.notifyUnreadCountChanged();
		AppDriver.settle();
		assertEquals("3", ((TextView) home.findViewById(R.id.main_message_count)).getText().toString());

		home.onClickMsg(null);
		MessageTypeActivity types = open(home, MessageTypeActivity.class);
		// Row 1 opens type 17's messages, and showing them clears that count, so the badge drops
		// to 1.
		tapRow(types, R.id.listView1, 1);
		MessageListActivity messages = open(types, MessageListActivity.class);
		assertShows(messages, "粤A12345", "粤A67890", "车辆已点火");
		assertFalse(shown(messages).contains("故障"));
		assertEquals("1", ((TextView) home.findViewById(R.id.main_message_count)).getText().toString());
		// The running screen is handed the fault messages' type.
		new android.app.Instrumentation().callActivityOnNewIntent(messages,
				new Intent(types, MessageListActivity.class).putExtra("msgType", "1"));
		assertEquals(Integer.valueOf(0), MyApplication.unreadCounts.get("1"));
	}

	@Test
	public void pickMeUpReachesTheAskedUserAndTheAnswerComesBack() throws Exception {
		HomePageActivity home = home("cxdemo", "000000");
		home.onClickBox(null);
		ServiceForFriendActivity box = open(home, ServiceForFriendActivity.class);
		// Intents from the box are cleared so that only what the VIP click starts is checked; the
		// guest gets one toast and no screen.
		shadowOf(box).clearNextStartedActivities();
		box.on4sVipService(null);
		assertNull(shadowOf(box).getNextStartedActivity());
		assertEquals(1, ShadowToast.shownToastCount());

		home.onClickMsg(null);
		MessageTypeActivity types = open(home, MessageTypeActivity.class);
		tap(types.getWindow().getDecorView(), "接我");
		PickedMeActivity pick = open(types, PickedMeActivity.class);
		// There is no history yet, and a search with empty text is refused with a prompt.
		assertShows(pick, "没有信息");
		pick.findViewById(R.id.searchquickbtn).performClick();
		AppDriver.settle();
		assertShows(pick, "请输入姓名或车牌号");

		// Searching by plate matches 粤a123 to 粤A12345 regardless of case, and leaves out 粤A67890.
		pick.findViewById(R.id.rb_lpno).performClick();
		AppDriver.type(pick, R.id.searchquicktext, "粤a123");
		pick.findViewById(R.id.searchquickbtn).performClick();
		AppDriver.settle();
		assertShows(pick, "张三", "粤A12345");
		assertFalse(shown(pick).contains("粤A67890"));

		pick.findViewById(R.id.ll_location).performClick();
		MyLocationMapActivity map = open(pick, MyLocationMapActivity.class);
		// A map click picks the point, and the confirm button returns it; the result is passed to
		// the pick screen by hand before sending.
		map.onMapClick(new LatLng(23.13, 113.3));
		tap(map.getWindow().getDecorView(), "确定");
		shadowOf(pick).receiveResult(new Intent(pick, MyLocationMapActivity.class), Activity.RESULT_OK,
				shadowOf(map).getResultIntent());
		pick.findViewById(R.id.pickedmebtn).performClick();
		AppDriver.settle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());

		// Switching the stored account to zhangsan with its id lets the message screens that
		// follow be read as that user.
		storeAccount("zhangsan", "123456", "10001");
		MessageListActivity messages = warmMessages(home);
		assertShows(messages, "体验用户请您去接TA：地图选点（23.13000, 113.30000）");
		tapRow(messages, R.id.listView1, 0);
		PickedMeLocationMapActivity answer = open(messages, PickedMeLocationMapActivity.class);
		// The answer screen gets the sent point and vehicle 20001 as string extras, so 113.30000
		// reads back as 113.3.
		assertEquals("23.13", answer.getIntent().getStringExtra("toLat"));
		assertEquals("113.3", answer.getIntent().getStringExtra("toLon"));
		assertEquals("20001", answer.getIntent().getStringExtra("vechid"));
		// Tapping 去 in the dialog answers the request, which comes back to cxdemo as a message.
		tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去");

		storeAccount("cxdemo", "000000", "10002");
		assertShows(warmMessages(home), "张三将去接您");
		tap(types.getWindow().getDecorView(), "接我");
		pick = open(types, PickedMeActivity.class);
		assertShows(pick, "张三", "粤A12345");
		pick.findViewById(R.id.rb_lpno).performClick();
		AppDriver.settle();
		// Switching to plate search hides the row found earlier, and clearing then deletes the
		// history.
		assertFalse(shown(pick).contains("张三"));
		tap(pick.getWindow().getDecorView(), "清除");
		assertEquals("历史记录删除成功", ShadowToast.getTextOfLatestToast());
		assertFalse(shown(pick).contains("张三"));
	}

	/**
	 * Opens the message types from the home page and then the first type's message list.
	 */
	private static MessageListActivity warmMessages(HomePageActivity home) throws Exception {
		home.onClickMsg(null);
		MessageTypeActivity types = open(home, MessageTypeActivity.class);
		tapRow(types, R.id.listView1, 0);
		return open(types, MessageListActivity.class);
	}

	@Test
	public void helpServiceShowsTheServicePage() throws Exception {
		// Built on its own, the help screen loads the help service URL and shows its title text.
		HelpServiceActivity help = Robolectric.buildActivity(HelpServiceActivity.class).setup().get();
		WebView web = (WebView) help.findViewById(R.id.webView);
		assertEquals(MyApplication.helpServiceUrl, shadowOf(web).getLastLoadedUrl());
		assertShows(help, "服务说明");
	}
}
