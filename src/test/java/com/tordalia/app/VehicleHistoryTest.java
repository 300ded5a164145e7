/*
 * Tests the business history list of the signed-in car and the screens around it: paging,
 * deleting, adding and editing records, bookings, fault codes, and the backend's refusals. Each
 * test starts with zhangsan signed in and the history opened from the side menu inside the main
 * screen. rows() reads the list's data adapter from under its header and footer wrapper. The add
 * and edit screens report with result code 1000, which the tests pass back to the history screen
 * by hand so that it shows the change.
 */
package com.tordalia.app;

import static com.tordalia.app.AppDriver.open;
import static com.tordalia.app.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.google.gson.JsonObject;
import com.tordalia.app.adapter.BaseMarkAdapter;
import com.tordalia.app.bean.BusinessHisListBean.Business;
import com.tordalia.app.ui.activity.AddBusinessHisActivity;
import com.tordalia.app.ui.activity.BookingHistoryListActivity;
import com.tordalia.app.ui.activity.BusinessHistoryListActivity;
import com.tordalia.app.ui.activity.EditBusinessHisActivity;
import com.tordalia.app.ui.activity.FaultHistoryListActivity;
import com.tordalia.backend.Request;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicle history of zhangsan's car: business records, fault codes and bookings. */
@RunWith(RobolectricTestRunner.class)
public class VehicleHistoryTest {

	AppDriver app = new AppDriver();
	BusinessHistoryListActivity history;

	@Before
	public void openHistoryFromTheMenu() throws Exception {
		app.homeAs("zhangsan", "123456");
		((ListView) app.main.findViewById(R.id.menulistview)).performItemClick(null, 7, 7);
		// Menu position 7 starts the history screen inside the main screen's LocalActivityManager.
		// It is looked up by class name and settled so that its first page has loaded.
		history = (BusinessHistoryListActivity) app.main.getLocalActivityManager().getActivity(BusinessHistoryListActivity.class.getName());
		AppDriver.settle();
	}

	@After
	public void stop() {
		app.stop();
	}

	@SuppressWarnings("unchecked")
	private BaseMarkAdapter<Business> rows() {
		// The list wraps its adapter in a HeaderViewListAdapter for its header and footer views,
		// so counts taken from rows() leave those views out.
		return (BaseMarkAdapter<Business>) ((HeaderViewListAdapter) list().getAdapter()).getWrappedAdapter();
	}

	/**
	 * Looked up on every call because history can be replaced, as oneScrollToTheEndLoadsOnePage
	 * does.
	 */
	private ListView list() {
		return (ListView) history.findViewById(R.id.listview);
	}


	@Test
	public void listPagesAndDeletesAHandEnteredRecord() throws Exception {
		// The first page holds 10 rows. A scroll reporting first 0 with 11 visible of 11 total
		// reaches the end and loads the one remaining record, giving 11 in all.
		assertEquals(10, rows().getCount());
		assertEquals("10000公里保养", rows().getItem(0).topic);
		shadowOf(list()).getOnScrollListener().onScroll(list(), 0, 11, 11);
		AppDriver.settle();
		assertEquals(11, rows().getCount());

		// Row 2 is a hand-entered record. Item 1 of its action dialog deletes it, bringing the
		// count back to 10 and removing its recId from the list.
		Business insurance = rows().getItem(2);
		history.onPositionAction(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		AppDriver.settle();
		assertEquals(10, rows().getCount());
		assertTrue(rows().getItems().stream().noneMatch(b -> b.recId.equals(insurance.recId)));
		// Records the system made offer no menu.
		ShadowAlertDialog.reset();
		// Without the reset above, the delete dialog would still be the latest and the null check
		// could not pass.
		history.onPositionAction(0);
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void oneScrollToTheEndLoadsOnePage() throws Exception {
		// Appends a copy of every stored record with a fresh recId, doubling the store. Walking
		// down from the last original index never reaches the copies added at the end.
		com.google.gson.JsonArray records = app.server.getStore().list("businessHis");
		for (int i = records.size() - 1; i >= 0; i--) {
			JsonObject copy = records.get(i).getAsJsonObject().deepCopy();
			copy.addProperty("recId", app.server.getStore().nextId("businessHis", "recId"));
			records.add(copy);
		}
		// A new screen is built so its first page is read from the doubled store.
		history = Robolectric.buildActivity(BusinessHistoryListActivity.class).setup().get();
		AppDriver.settle();
		// The end of the list is reported several times while the next page is on its way.
		shadowOf(list()).getOnScrollListener().onScroll(list(), 0, 11, 11);
		shadowOf(list()).getOnScrollListener().onScroll(list(), 0, 11, 11);
		AppDriver.settle();
		// Two end reports before settling load only one more page: 10 plus 10 is 20, not 30.
		assertEquals(20, rows().getCount());
	}

	/**
	 * Picks a date given as yyyy-MM-dd and a category by list position. The month is lowered by
	 * one because DatePickerDialog counts from 0, so 2024-12-01 becomes (2024, 11, 1).
	 */
	private void pickDateAndCategory(Activity form, String date, int category) {
		form.findViewById(R.id.et_time).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		String[] ymd = date.split("-");
		picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper lets the date callback run before the category picker opens.
		shadowOf(Looper.getMainLooper()).idle();
		form.findViewById(R.id.et_category).performClick();
		((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.optionpicker_list)).performItemClick(null, category, category);
	}

	/** Clicks the action bar's right item at index (0: add, 1: bookings). */
	private void clickRight(int index) {
		((ViewGroup) history.actionBar.getRightItemView().getParent()).getChildAt(index).performClick();
	}

	@Test
	public void addChecksItsFieldsThenTheRecordShows() throws Exception {
		// Index 0 of the right items starts the add screen.
		clickRight(0);
		AddBusinessHisActivity add = open(history, AddBusinessHisActivity.class);
		// Empty fields are refused in order, title first and then date.
		add.save(null);
		assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_caption, "洗车打蜡");
		add.save(null);
		assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
		// A date after today is refused by the picker.
		pickDateAndCategory(add, "2999-01-01", 1);
		assertEquals("日期不能晚于今天", ShadowToast.getTextOfLatestToast());
		pickDateAndCategory(add, "2024-12-01", 1);
		type(add, R.id.et_cost, "88");
		add.save(null);
		AppDriver.settle();
		// A successful save sets result code 1000; passing it back makes the history show the new
		// record first.
		assertEquals(1000, shadowOf(add).getResultCode());

		shadowOf(history).receiveResult(new Intent(history, AddBusinessHisActivity.class), 1000, null);
		AppDriver.settle();
		Business added = rows().getItem(0);
		// Category position 1 is stored as type 2, as the joined fields show in the order title,
		// date, type and cost.
		assertEquals("洗车打蜡 2024-12-01 2 88", added.topic + " " + added.handleDate + " " + added.type + " " + added.cost);
	}

	@Test
	public void editSavesTheChangeToTheList() throws Exception {
		// Item 0 of row 2's action dialog opens the edit screen, filled with the record's title
		// and category.
		history.onPositionAction(2);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		EditBusinessHisActivity edit = open(history, EditBusinessHisActivity.class);
		assertEquals("交强险续保", ((EditText) edit.findViewById(R.id.et_caption)).getText().toString());
		assertEquals("保险", ((EditText) edit.findViewById(R.id.et_category)).getText().toString());
		type(edit, R.id.et_caption, "交强险与商业险续保");
		// Category position 0 becomes type 1 once saved.
		pickDateAndCategory(edit, "2024-08-16", 0);
		assertEquals("2024-08-16", ((EditText) edit.findViewById(R.id.et_time)).getText().toString());
		edit.save(null);
		AppDriver.settle();
		assertEquals(1000, shadowOf(edit).getResultCode());
		shadowOf(history).receiveResult(new Intent(history, EditBusinessHisActivity.class), 1000, null);
		AppDriver.settle();
		Business edited = rows().getItem(2);
		assertEquals("交强险与商业险续保 2024-08-16 1", edited.topic + " " + edited.handleDate + " " + edited.type);
	}

	@Test
	public void bookingsOpenFromTheHistoryScreen() throws Exception {
		// Index 1 of the right items starts the bookings list.
		clickRight(1);
		BookingHistoryListActivity bookings = open(history, BookingHistoryListActivity.class);
		AppDriver.settle();
		String shown = AppDriver.texts(bookings.getWindow().getDecorView());
		assertTrue(shown, shown.contains("预约历史") && shown.contains("天河店") && shown.contains("成功预约") && shown.contains("预约中"));
		// The history's hand-entered rows still open their menu.
		rows().getView(2, null, list()).findViewById(R.id.item_inner_area).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void faultHistoryShowsTheCarsCodes() throws Exception {
		FaultHistoryListActivity faults = Robolectric.buildActivity(FaultHistoryListActivity.class).setup().get();
		AppDriver.settle();
		String shown = AppDriver.texts(faults.getWindow().getDecorView());
		assertTrue(shown, shown.contains("P0171") && shown.contains("P0420") && !shown.contains("P0300"));
	}

	@Test
	public void backendRefusesOtherCarsAndUnknownRecords() {
		// Car 20003 is refused for this user, an unknown recId is not found, and system record
		// 30001 is refused.
		assertEquals("车辆不存在", reply("vehicleBusinessHisList", "objId", "20003"));
		assertEquals("记录不存在", reply("delVehicleBusinessHis", "recId", "99999"));
		assertEquals("系统记录不能修改", reply("delVehicleBusinessHis", "recId", "30001"));
	}

	/**
	 * Sends one command with a single parameter and zhangsan's credentials as auth straight to the
	 * backend, and returns its resultNote.
	 */
	private String reply(String cmd, String name, String value) {
		Request request = new Request(cmd, new JsonObject(), new JsonObject());
		request.params.addProperty(name, value);
		request.auth.addProperty("userName", "zhangsan");
		request.auth.addProperty("password", "123456");
		return app.server.dispatch(request).get("resultNote").getAsString();
	}
}
