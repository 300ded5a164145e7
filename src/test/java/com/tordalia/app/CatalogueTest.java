/*
 * Tests the car catalogue, brand news and activity screens reached from the 4S store group's menu.
 * Setup signs in and builds FourStoreActivityGroup. menu clicks a menu row and fetches the child
 * activity from the group's LocalActivityManager by class name. click and pick press list rows and
 * then settle. assertShows reads the text of an activity or dialog, and a leading "!" asks for a
 * part to be absent. Results between screens are handed back by hand through receiveResult, as the
 * system would.
 */
package com.tordalia.app;

import static com.tordalia.app.AppDriver.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.google.gson.JsonArray;
import com.tordalia.app.info.Series;
import com.tordalia.app.ui.activity.*;
import com.tordalia.app.ui.activity.fours.FourStoreActivityGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Area E: car catalogue, brand news and activities, from the 4S store group's menu, as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {
	AppDriver app = new AppDriver();
	FourStoreActivityGroup group;

	@Before
	public void signIn() throws Exception {
		app.homeAs("zhangsan", "123456");
		group = Robolectric.buildActivity(FourStoreActivityGroup.class).setup().get();
	}

	@After
	public void stop() {
		app.stop();
	}

	/** Opens the group's menu entry at position; returns its screen. */
	<T extends Activity> T menu(int position, Class<T> cls) throws Exception {
		// Child screens are kept in the group's LocalActivityManager under their class name, so
		// the one just started is fetched by that id and cast.
		click((ListView) group.findViewById(R.id.menulistview), position);
		return cls.cast(group.getLocalActivityManager().getActivity(cls.getName()));
	}


	static void click(AdapterView<?> list, int position) throws Exception {
		// A null view is passed, with the position doubling as the row id given to the list's item
		// listener.
		list.performItemClick(null, position, position);
		AppDriver.settle();
	}

	/** Picks a row of the list dialog on show. */
	static void pick(int position) throws Exception {
		// settle runs first so that the dialog opened by the last click is showing before its list
		// is read.
		AppDriver.settle();
		click((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview), position);
	}

	static void assertShows(Object screen, String... parts) {
		View root = screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
		String shown = AppDriver.texts(root);
		for (String part : parts)
			assertTrue(part + " in\n" + shown, part.startsWith("!") ? !shown.contains(part.substring(1)) : shown.contains(part));
	}

	VehicleStyleListActivity openStyles() throws Exception {
		// Menu position 4 opens the brand list. Brand row 1 shows its series, and series row 0
		// opens its styles.
		VehicleTypeListActivity types = menu(4, VehicleTypeListActivity.class);
		assertShows(types, "本田", "大众", "丰田", "!奥迪");
		click((ListView) types.findViewById(R.id.indexertypelist), 1);
		assertShows(types, "一汽-大众", "速腾", "上汽大众", "朗逸", "指导价：10.99-15.99万", "!卡罗拉");
		click((ListView) types.findViewById(R.id.vehicleserieslist), 0);
		return open(group, VehicleStyleListActivity.class);
	}

	@Test
	public void brandListsItsSeriesAndASeriesOpensItsStyles() throws Exception {
		assertShows(openStyles(), "速腾", "2019款 1.4T 自动舒适型", "报价：14.20万", "2020款 1.5T 自动豪华型", "报价：暂无");
	}

	@Test
	public void styleDetailColoursTestDriveAndPictures() throws Exception {
		VehicleStyleListActivity styles = openStyles();
		click((ListView) styles.findViewById(R.id.vehiclestylelist), 0);
		AlertDialog detail = ShadowAlertDialog.getLatestAlertDialog();
		assertShows(detail, "年款", "2019", "厂商指导价", "15.99万");
		// The colour grid sits in the first child of the detail dialog's list.
		GridView colours = (GridView) detail.getListView().getChildAt(0).findViewById(R.id.colorgrid);
		assertEquals(2, colours.getCount());
		click(colours, 1);
		// A long press on a colour shows its name in a popup window, which is read from the
		// application's latest popup.
		colours.getOnItemLongClickListener().onItemLongClick(colours, colours.getChildAt(1), 1, 1);
		assertEquals("黑色", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText());
		detail.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		// Confirming the detail starts the store list. Store row 1 is picked and its result fed
		// back to the styles screen, which then asks to confirm the booking.
		BrandStoreListActivity stores = open(styles, BrandStoreListActivity.class);
		shadowOf((ListView) stores.findViewById(R.id.stickylistview)).performItemClick(1);
		shadowOf(styles).receiveResult(shadowOf(styles).getNextStartedActivityForResult().intent, shadowOf(stores).getResultCode(),
				shadowOf(stores).getResultIntent());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("已预约"));
		JsonArray booked = app.server.getStore().list("testDrives");
		// The newest stored test drive records storeId "2", the store picked at row 1.
		assertEquals("2", booked.get(booked.size() - 1).getAsJsonObject().get("storeId").getAsString());
		styles.findViewById(R.id.imagelayout).performClick();
		VehicleStyleImagePagerActivity pager = open(styles, VehicleStyleImagePagerActivity.class);
		assertShows(pager, "第1张/共2张");
		((android.view.ViewGroup) pager.findViewById(R.id.imagepager)).getChildAt(0).performClick();
		assertShows(open(pager, ShowPicturesActivity.class), "1/2");
	}

	/** The series' pictures: an unknown series and one without pictures tell so. */
	@Test
	public void picturesOfUnknownOrBareSeriesTellSo() throws Exception {
		// Each pair is a series id and the note expected for it: first an unknown id, then a
		// series with no pictures.
		for (String[] idAndNote : new String[][] { { "999", "车系不存在: 999" }, { "1031", "暂无该车系的图片" } }) {
			Series series = new Series();
			series.id = idAndNote[0];
			Intent intent = new Intent(MyApplication.context, VehicleStyleImagePagerActivity.class).putExtra("series", series);
			VehicleStyleImagePagerActivity pager = Robolectric.buildActivity(VehicleStyleImagePagerActivity.class, intent).setup().get();
			AppDriver.settle();
			assertShows(pager, idAndNote[1]);
		}
	}

	@Test
	public void styleDialogReturnsThePickedStyleToCarAdd() throws Exception {
		CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class).setup().get();
		add.findViewById(R.id.tv_brand).performClick();
		// Brand row 2, then the first model and the first style. The style pick fills the model,
		// style, displacement and gearbox fields.
		pick(2);
		add.findViewById(R.id.tv_model).performClick();
		pick(0);
		add.findViewById(R.id.tv_style).performClick();
		pick(0);
		assertShows(add, "卡罗拉", "2018款 1.2T CVT GL", "1.2L", "无级变速(CVT)");
	}

	@Test
	public void brandNewsFilteredByBrandAndAnItemsDetail() throws Exception {
		BrandsNewsAcitvity news = menu(5, BrandsNewsAcitvity.class);
		assertShows(news, "全部", "卡罗拉双擎版限时优惠", "新款速腾上市，到店品鉴", "雨季安全驾驶小贴士");
		// Picking filter row 2 limits the news to one brand; the other brands' items must
		// disappear.
		news.rightButton.performClick();
		pick(2);
		assertShows(news, "大众", "新款速腾上市，到店品鉴", "!卡罗拉双擎版限时优惠", "!雨季安全驾驶小贴士");
		click((ListView) news.findViewById(R.id.listview), 0);
		ActivityInfoDetailsActivity detail = open(group, ActivityInfoDetailsActivity.class);
		assertShows(detail, "资讯详情", "新款速腾上市，到店品鉴", "天河店", "06-01 10:00", "新款速腾已到店", "!参加活动");
		// The view with id 2 opens the picture viewer at its second of two pictures.
		detail.findViewById(2).performClick();
		assertShows(open(detail, ShowImageActivity.class), "2/2");
	}

	@Test
	public void activitiesPageOnAndApplyOnce() throws Exception {
		MarketingActivity marketing = menu(0, MarketingActivity.class);
		ListView list = (ListView) marketing.findViewById(R.id.listview);
		// The adapter holds one row more than the items, so a count minus one of 10 means ten
		// activities.
		assertEquals(10, list.getAdapter().getCount() - 1);
		// Selecting row 8 and laying the list out again brings its end into view, which loads
		// more. The count then grows from 10 to 11.
		list.setSelection(8);
		list.measure(MeasureSpec.makeMeasureSpec(list.getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(list.getHeight(), MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		AppDriver.settle();
		assertEquals(11, list.getAdapter().getCount() - 1);
		assertShows(marketing, "春季免费车况检测，到店即享");

		click((ListView) menu(2, SelfDriverActivity.class).findViewById(R.id.listview), 1);
		ActivityInfoDetailsActivity detail = open(group, ActivityInfoDetailsActivity.class);
		assertShows(detail, "活动详情", "从化温泉自驾游", "参加活动");
		// The first apply through the action bar succeeds. Calling applyActivity again is refused,
		// and reloading the detail shows it as applied.
		detail.actionBar.getRightButton().performClick();
		AppDriver.settle();
		assertEquals("参加活动成功", ShadowToast.getTextOfLatestToast());
		assertShows(detail, "已经参加");
		detail.applyActivity();
		AppDriver.settle();
		assertEquals("您已报名该活动，请勿重复报名", ShadowToast.getTextOfLatestToast());
		detail.loadDetail();
		AppDriver.settle();
		assertShows(detail, "已申请");
	}

	@Test
	public void filterPanelFromBrandNewsPicksAndHides() throws Exception {
		menu(5, BrandsNewsAcitvity.class).actionBar.getRightItemView().performClick();
		HorizontalListViewDemo demo = open(group, HorizontalListViewDemo.class);
		assertShows(demo, "三年内", "5万以下");
		click((AdapterView<?>) demo.findViewById(R.id.listview), 2);
		click((AdapterView<?>) demo.findViewById(R.id.listview2), 1);
		// Each adapter's selectedPosition records the row picked in its own list.
		assertEquals(2, ((HorizontalListAdapter) ((AdapterView<?>) demo.findViewById(R.id.listview)).getAdapter()).selectedPosition);
		assertEquals(1, ((HorizontalListAdapter) ((AdapterView<?>) demo.findViewById(R.id.listview2)).getAdapter()).selectedPosition);
		// The button hides the panel ll_view.
		demo.findViewById(R.id.button).performClick();
		assertEquals(View.GONE, demo.findViewById(R.id.ll_view).getVisibility());
	}
}
