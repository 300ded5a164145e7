/*
 * Walks the app's vehicle screens as a signed-in user through AppDriver, whose server field is a
 * BackendServer. Each test reaches a screen from the home page, the main screen's menu list or
 * another screen. It waits for replies with AppDriver.settle or waitUntil, then searches the texts
 * gathered from the window's view tree. Setup edits the server's stored system config before
 * signing in, and stop shuts the driver down after every test. fromMenu finds menu-started screens
 * in the main screen's LocalActivityManager, and shown/assertShows reduce each check to a
 * substring search.
 */
package com.tordalia.app.ui.activity;

import static com.tordalia.app.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Detection, real-time condition, fuel statistics, violations, second-hand and rental cars, as zhangsan on 粤A12345. */
@RunWith(RobolectricTestRunner.class)
public class VehicleStatusTest {

	AppDriver app = new AppDriver();
	HomePageActivity home;

	@Before
	public void openHome() throws Exception {
		// A one-second exam instead of the configured minute.
		synchronized (app.server.getStore()) {
			app.server.getStore().list("sysConfig").get(0).getAsJsonObject().addProperty("examTime", "1");
		}
		// Signs in and lands on the home page; home() then hands back that activity.
		app.homeAs("zhangsan", "123456");
		home = app.home();
	}

	@After
	public void stop() {
		app.stop();
	}


	static String shown(Activity activity) {
		// Only the activity's own window is searched, so text in a dialog or toast, which lives in
		// another window, is not found here.
		return AppDriver.texts(activity.getWindow().getDecorView());
	}

	static void assertShows(Activity activity, String... parts) {
		String shown = shown(activity);
		// On failure the message gives the missing part and then everything that was on screen.
		for (String part : parts)
			assertTrue(part + " in\n" + shown, shown.contains(part));
	}

	<T extends Activity> T fromMenu(int position, Class<T> cls) throws InterruptedException {
		((ListView) app.main.findViewById(R.id.menulistview)).performItemClick(null, position, position);
		// Menu screens are started inside main's LocalActivityManager under their class name as
		// id, which getActivity looks up; settle first so the start has happened.
		AppDriver.settle();
		return cls.cast(app.main.getLocalActivityManager().getActivity(cls.getName()));
	}

	@Test
	public void detectionScoresTheCarFromItsFaults() throws Exception {
		home.findViewById(R.id.main_home_checking_car).performClick();
		DetectionActivity detection = open(home, DetectionActivity.class);
		// Detection runs on the shortened exam time; this polls until the message reads complete,
		// then settles so the score is drawn.
		AppDriver.waitUntil(() -> "车况检测完成".equals(detection.messageView.getText().toString()));
		AppDriver.settle();
		// P0420 (power), C0035 (chassis) and a maintenance notice: 100 - 10 - 8 - 2.
		assertShows(detection, "80");
		// Passing null as the view is enough, since the handler only opens the power-system
		// detail.
		detection.onClickPower(null);
		assertShows(open(detection, VehicleExamDetailActivity.class), "P0420", "催化转化器效率低于阈值");
		detection.onClickBody(null);
		// With no body-system faults there is nothing to open, only a toast.
		assertEquals("暂无车身系统故障", ShadowToast.getTextOfLatestToast());
		detection.findViewById(R.id.share_btn).performClick();
		// The share goes through a chooser, so the shared text is read from the wrapped intent in
		// EXTRA_INTENT.
		assertTrue(shadowOf(detection).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class)
				.getStringExtra(Intent.EXTRA_TEXT).contains("80分"));
		detection.actionBar.getRightButton().performClick();
		assertEquals(FaultHistoryListActivity.class.getName(), shadowOf(detection).getNextStartedActivity().getComponent().getClassName());
		detection.onBackPressed();
		// Robolectric does not deliver activity results by itself, so detection's result intent is
		// handed to home by hand before the score is checked.
		shadowOf(home).receiveResult(new Intent(home, DetectionActivity.class), Activity.RESULT_OK, shadowOf(detection).getResultIntent());
		assertEquals("80", home.carScoreText.getText().toString());
	}

	@Test
	public void realTimeConditionShowsTheCarsLatestReadings() throws Exception {
		RealConditionAcitivity real = fromMenu(5, RealConditionAcitivity.class);
		assertShows(real, "数据时间：2026-12-14 18:20:05", "发动机转速", "780 rpm");
		// Another car without readings: the error shows alone.
		home.actionBar.getPanel().performClick();
		shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.settle();
		real.onClickRefresh(null);
		AppDriver.settle();
		assertShows(real, "暂无该车的实时数据");
		// The previous car's readings and data time must be gone, not left beside the error.
		assertTrue(shown(real), !shown(real).contains("780 rpm") && !shown(real).contains("数据时间"));
	}

	@Test
	public void fuelStatisticsSumTheMonthsTrips() throws Exception {
		StatisticsChartActivity statistics = fromMenu(6, StatisticsChartActivity.class);
		// Months count from 0, so month 10 followed by one step forward shows the twelfth month.
		statistics.month.set(2026, 10, 1);
		statistics.onClickNextMonth(null);
		AppDriver.settle();
		// The month average is 9.8 L over 120.0 km, which is 8.17 and shown as 8.2 L/100km; the
		// 12-05 row is a single 72.0 km trip at its own 7.5.
		assertShows(statistics, "2026年12月", "120.0 km", "9.8 L", "8.2 L/100km", "12-05", "72.0 km", "7.5 L/100km");
		statistics.onClickPrevMonth(null);
		AppDriver.settle();
		// The eleventh month has one 30.0 km trip at 8.0 L/100km, which is 2.4 L.
		assertShows(statistics, "2026年11月", "30.0 km", "8.0 L/100km");
	}

	@Test
	public void violationsListTheTicketsShowWhereAndKeepTheQuery() throws Exception {
		PeccQueryActivity query = fromMenu(8, PeccQueryActivity.class);
		AppDriver.type(query, R.id.pecc_vin, "");
		query.onClickQuery(null);
		// An empty frame number stops the query with a toast and opens no results screen.
		assertEquals("请输入车架号", ShadowToast.getTextOfLatestToast());
		AppDriver.type(query, R.id.pecc_vin, "k3000001");
		query.onClickQuery(null);
		PeccResultsActivity results = open(query, PeccResultsActivity.class);
		AppDriver.settle();
		assertShows(results, "不按导向车道行驶", "罚款100元 扣2分", "未处理", "中山一路东山口", "已处理");
		ListView list = (ListView) results.findViewById(R.id.pecc_list);
		// A fresh row view from the adapter carries the position click handler, so the list does
		// not need a layout.
		list.getAdapter().getView(0, null, list).findViewById(R.id.pecc_position).performClick();
		AppDriver.settle();
		assertShows(open(results, PeccPositionMapActivity.class), "天河路与体育东路交叉口");
		// The query is kept: the screen opens on it again.
		query = Robolectric.buildActivity(PeccQueryActivity.class).setup().get();
		AppDriver.settle();
		// The frame number typed in lower case was stored upper-cased.
		assertEquals("K3000001", query.vinEdit.getText().toString());
		AppDriver.type(query, R.id.pecc_engine, "000009");
		query.onClickQuery(null);
		results = open(query, PeccResultsActivity.class);
		AppDriver.settle();
		// A wrong engine number still opens the results screen, which then shows the error reply.
		assertShows(results, "车架号或发动机号不正确");
		// Another of the user's plates is kept under its own car, not the current one.
		AppDriver.type(query, R.id.pecc_lpno, "粤A67890");
		AppDriver.type(query, R.id.pecc_vin, "J0000002");
		AppDriver.type(query, R.id.pecc_engine, "000002");
		query.onClickQuery(null);
		open(query, PeccResultsActivity.class);
		AppDriver.settle();
		query = Robolectric.buildActivity(PeccQueryActivity.class).setup().get();
		AppDriver.settle();
		// After a query on another plate, the reopened screen still starts from the current car's
		// plate.
		assertEquals("粤A12345", query.lpnoEdit.getText().toString());
	}

	@Test
	public void secondHandAndRentalCarsFilterPageAndShowDetail() throws Exception {
		home.onClick4S(null);
		ServiceFor4SActivity services = open(home, ServiceFor4SActivity.class);
		services.onSecondCar(null);
		SecondHandCarActivity secondHand = open(services, SecondHandCarActivity.class);
		AppDriver.settle();
		assertEquals(10, secondHand.cars.size());
		ListView list = (ListView) secondHand.findViewById(R.id.listview);
		// Laying the list out tall enough for every row lets the idle scroll event count as
		// reaching the end, which loads one more car, 11 in all.
		list.layout(0, 0, 480, 8000);
		new CarScrollListener(secondHand).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppDriver.settle();
		assertEquals(11, secondHand.cars.size());
		((RadioGroup) secondHand.findViewById(R.id.rg_brand)).getChildAt(1).performClick();
		AppDriver.settle();
		((RadioGroup) secondHand.findViewById(R.id.rg_price)).getChildAt(2).performClick();
		AppDriver.settle();
		// Brand and price filters apply together, leaving a single matching car.
		assertEquals(1, secondHand.cars.size());
		list.getAdapter().getView(0, null, list).performClick();
		SecondHandCarDetailActivity detail = open(secondHand, SecondHandCarDetailActivity.class);
		AppDriver.settle();
		assertShows(detail, "大众 速腾 2019款 1.4T", "变速箱：双离合变速(DSG)", "所在城市：广州市", "020-38881001");

		services.onVehicleRent(null);
		RentCarActivity rent = open(services, RentCarActivity.class);
		AppDriver.settle();
		// The first page holds 10 cars; the footer button fetches the next page.
		assertEquals(10, rent.adapter.getItems().size());
		rent.footView.getButton().performClick();
		AppDriver.settle();
		assertEquals(11, rent.adapter.getItems().size());
		((ListView) rent.findViewById(R.id.listview)).performItemClick(null, 1, 1);
		RentCarDetailActivity rentDetail = open(rent, RentCarDetailActivity.class);
		AppDriver.settle();
		assertShows(rentDetail, "丰田 凯美瑞", "298元/天", "6800元/月");
		((ListView) rent.findViewById(R.id.listview)).performItemClick(null, 10, 10);
		// Position 10 is the eleventh car, which only the footer's second page brought in.
		RentCarDetailActivity lastDetail = open(rent, RentCarDetailActivity.class);
		AppDriver.settle();
		assertShows(lastDetail, "本田 CR-V", "7300元/月");
		// Every detail row of that car must have a value, and no missing field may show up as the
		// text null.
		for (com.tordalia.app.adapter.DetailRow row : lastDetail.infoAdapter.getItems())
			assertTrue(row.text + " " + row.value, row.value != null && !row.value.contains("null"));
		assertEquals(1, rentDetail.picAdapter.getItems().size());
		rentDetail.actionBar.getRightButton().performClick();
		// The right button dials the dealer's number through a tel: URI.
		assertEquals("tel:020-38881001", shadowOf(rentDetail).getNextStartedActivity().getDataString());
	}
}
