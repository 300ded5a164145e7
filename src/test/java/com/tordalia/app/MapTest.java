/*
 * Drives the map screens under Robolectric. They are reached from the main screen's side menu,
 * whose LocalActivityManager holds them, or from home page buttons. Each started screen is built
 * from the intent the app queued. Markers are found as MapView children whose content description
 * is their title, so tests check both which markers exist and whether they lie within the map's
 * bounds. List order is checked by where texts fall in the rendered screen, and chats, navigation
 * and sharing by the intents they start.
 */
package com.tordalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.amap.api.maps.MapView;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.activity.*;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The map screens, from zhangsan's home page and side menu, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	AppDriver app = new AppDriver();
	HomePageActivity home;
	ListView menu;

	@Before
	public void openHome() throws Exception {
		app.homeAs("zhangsan", "123456");
		home = app.home();
		// The side menu belongs to the main screen that hosts the home page, not to the home page
		// itself.
		menu = (ListView) app.main.findViewById(R.id.menulistview);
	}

	@After
	public void stop() {
		app.stop();
	}

	/** The screen the app started last, built from its intent. */
	static <T extends Activity> T open(Class<T> cls) throws Exception {
		// `started` removes the intent from the queue, so each `open` must follow the click that
		// started its screen.
		Intent intent = started();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		AppDriver.settle();
		return screen;
	}

	static Intent started() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	<T extends Activity> T fromMenu(int position, Class<T> cls) throws Exception {
		// Clicks with a null view. The group keeps its screens keyed by class name, so this
		// returns null if that row started some other class.
		menu.performItemClick(null, position, position);
		AppDriver.settle();
		return cls.cast(app.main.getLocalActivityManager().getActivity(cls.getName()));
	}

	static String shown(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	static void assertShows(String shown, String... parts) {
		for (String part : parts)
			assertTrue(part + " in\n" + shown, shown.contains(part));
	}

	static <V> V first(View v, Class<V> cls) {
		// Depth-first search that may return `v` itself. It returns null when no view of that
		// class exists.
		if (cls.isInstance(v))
			return cls.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			V found = first(((ViewGroup) v).getChildAt(i), cls);
			if (found != null)
				return found;
		}
		return null;
	}

	/** The marker view of that title on the screen's map, null when there is none. */
	static View marker(Activity a, String title) {
		// Searches only the map's direct children. The screen must have a mapView, or the loop
		// throws.
		MapView map = (MapView) a.findViewById(R.id.mapView);
		for (int i = 0; i < map.getChildCount(); i++)
			if (title.equals(map.getChildAt(i).getContentDescription()))
				return map.getChildAt(i);
		return null;
	}

	@Test
	public void publicCarsOnTheMapOpenAChatAndListNearestFirst() throws Exception {
		// Menu row 2 shows public cars. Only 粤A22222 falls in the area shown at first.
		CarForPublicAMapActivity map = fromMenu(2, CarForPublicAMapActivity.class);
		assertNotNull(marker(map, "粤A22222"));
		assertNull("outside the area shown", marker(map, "粤A11111"));
		// A lower-case search, 粤a, still finds 粤A11111, and the map moves so its marker lies
		// within the view's width.
		AppDriver.type(map, R.id.edit_search, "粤a");
		map.onClickSearch(null);
		AppDriver.settle();
		View found = marker(map, "粤A11111");
		assertTrue("fitted in the view", found.getLeft() >= 0 && found.getRight() <= map.findViewById(R.id.mapView).getWidth());
		found.performClick();
		assertShows(shown(map), "联系人：李四", "13800138002");
		MapView mapView = (MapView) map.findViewById(R.id.mapView);
		// The map's last child, present after the marker click, starts a chat whose data is the
		// contact's id, lisi.
		mapView.getChildAt(mapView.getChildCount() - 1).performClick();
		Intent chat = started();
		assertEquals("com.tordalia.client.ui.chat.ChatActivity", chat.getComponent().getClassName());
		assertEquals("lisi", chat.getDataString());
		// A search that matches nothing leaves no markers, not even the earlier 粤A22222.
		AppDriver.type(map, R.id.edit_search, "沪Z");
		map.onClickSearch(null);
		AppDriver.settle();
		assertNull(marker(map, "粤A22222"));
		map.actionBar.getRightItemView().performClick();
		CarForPublicListActivity list = open(CarForPublicListActivity.class);
		String shown = shown(list);
		// The list runs nearest first, 151m before 1.8km, and leaves out 京A44444.
		assertTrue(shown, shown.indexOf("151m") < shown.indexOf("1.8km") && !shown.contains("京A44444"));
		first(list.getWindow().getDecorView(), ListView.class).performItemClick(null, 0, 0);
		SingleCarMapActivity single = open(SingleCarMapActivity.class);
		assertNotNull(marker(single, "30002"));
		// A car opened from the public list has its history button gone.
		assertEquals(View.GONE, single.findViewById(R.id.btn_carhistory).getVisibility());
	}

	@Test
	public void grantedCarsShowTheirTrackAndShareIt() throws Exception {
		Activity granted = fromMenu(3, CarIngrantedListActivity.class);
		// Menu row 3 lists granted cars with their distances.
		assertShows(shown(granted), "1.8km", "粤A11111", "104km", "粤B33333");
		ListView list = first(granted.getWindow().getDecorView(), ListView.class);
		// Row 1's car has no track in the period, so its history button only toasts. Row 0's car
		// opens the track map.
		list.performItemClick(null, 1, 1);
		open(SingleCarMapActivity.class).findViewById(R.id.btn_carhistory).performClick();
		AppDriver.settle();
		assertEquals("该时段没有行驶轨迹", ShadowToast.getTextOfLatestToast());
		list.performItemClick(null, 0, 0);
		open(SingleCarMapActivity.class).findViewById(R.id.btn_carhistory).performClick();
		AppDriver.settle();
		RoadRecodeMapActivity road = open(RoadRecodeMapActivity.class);
		assertNotNull(marker(road, "起点"));
		assertNotNull(marker(road, "终点"));
		// Mileage must be digits with exactly two decimals.
		assertTrue(((android.widget.TextView) road.findViewById(R.id.txt_roadmile)).getText().toString().matches("\\d+\\.\\d\\d"));
		road.actionBar.getRightItemView().performClick();
		AppDriver.settle();
		// Sharing queues a chooser that wraps the share intent in EXTRA_INTENT; its text ends with
		// the track's share path.
		Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/trackShare/1"));
	}

	@Test
	public void myCarIsWhereItsTrackLeftItAndNavigationAndNearbyPlacesStartFromIt() throws Exception {
		home.onClickPosition(null);
		CarFormeMapActivity mine = open(CarFormeMapActivity.class);
		// My car's screen must show today's date in yyyy-MM-dd.
		assertShows(shown(mine), new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
		View car = marker(mine, "car"), mapView = mine.findViewById(R.id.mapView);
		// The car marker must lie fully inside the map on both axes.
		assertTrue("on the map", car.getLeft() >= 0 && car.getRight() <= mapView.getWidth() && car.getTop() >= 0
				&& car.getBottom() <= mapView.getHeight());
		mine.findViewById(R.id.btn_navigation).performClick();
		AppDriver.settle();
		// Navigation starts an intent whose data names the car's latitude as destination.
		assertTrue(started().getDataString().contains("destination=latlng:23.1"));
		mine.actionBar.getRightItemView().performClick();
		GridView types = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
		// The right item opens a dialog with a grid of three place types. Type 0 lists places
		// starting from the car, without 北京.
		assertEquals(3, types.getCount());
		types.performItemClick(null, 0, 0);
		AppDriver.settle();
		PoiSearchListActivity places = open(PoiSearchListActivity.class);
		String shown = shown(places);
		assertTrue(shown, shown.indexOf("中石油珠江新城加油站") > shown.indexOf("中石化天河加油站") && !shown.contains("北京"));
		places.actionBar.getRightItemView().performClick();
		PoiSearchResultMapActivity map = open(PoiSearchResultMapActivity.class);
		// Markers on the result map are titled by number.
		assertNotNull(marker(map, "2"));
	}

	@Test
	public void insurersAndRescueNearMe() throws Exception {
		home.onClickInsure(null);
		SOSActivity sos = open(SOSActivity.class);
		ExpandableListView corps = first(sos.getWindow().getDecorView(), ExpandableListView.class);
		// Clicks the first group of the insurer list, with its view, to expand it. Rows then run
		// nearest first, 0.4公里 before 6.2公里, without 北京.
		corps.performItemClick(corps.getChildAt(0), 0, 0);
		AppDriver.settle();
		String shown = shown(sos);
		assertTrue(shown, shown.indexOf("0.4公里") < shown.indexOf("6.2公里") && shown.contains("人保财险") && !shown.contains("北京"));
		// Child view 1, under the expanded first group, opens a map with marker "0".
		corps.getChildAt(1).performClick();
		assertNotNull(marker(open(PoiSearchResultMapActivity.class), "0"));
		home.onClickRescue(null);
		SosPositionListActivity rescue = open(SosPositionListActivity.class);
		shown = shown(rescue);
		// Rescue stations run in the asserted order and none are in 深圳.
		assertTrue(shown, shown.indexOf("天河道路救援中心") < shown.indexOf("海珠汽车救援站") && !shown.contains("深圳"));
		rescue.actionBar.getRightItemView().performClick();
		assertNotNull(marker(open(SosListMapActivity.class), "2"));
	}

	@Test
	public void myLocationIsPickedOnTheMap() throws Exception {
		PickedMeActivity pickedMe = Robolectric.buildActivity(PickedMeActivity.class).setup().get();
		pickedMe.findViewById(R.id.location).performClick();
		// The location button starts the picker for a result. The map click picks a point, the
		// right item sets the result, and `receiveResult` delivers it back.
		Intent intent = shadowOf(pickedMe).getNextStartedActivityForResult().intent;
		MyLocationMapActivity pick = Robolectric.buildActivity(MyLocationMapActivity.class, intent).setup().get();
		AppDriver.settle();
		pick.onMapClick(new com.amap.api.maps.model.LatLng(23.2, 113.3));
		pick.actionBar.getRightItemView().performClick();
		shadowOf(pickedMe).receiveResult(intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
		// The picked point is shown with five decimals: 23.2 becomes 23.20000.
		assertShows(shown(pickedMe), "地图选点（23.20000, 113.30000）");
	}
}
