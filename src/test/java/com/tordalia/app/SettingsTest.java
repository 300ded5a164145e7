/*
 * Drives the settings screen and the screens its rows open against the backend held by AppDriver,
 * signed in as zhangsan. Each test starts from openSettings, which signs in and opens
 * SettingActivity, and stop() shuts the driver down afterwards. Helpers tap a settings row and
 * return the opened screen, fill and confirm the latest alert dialog, seed the locally stored
 * accounts, and ask the backend directly whether a password signs in. Most checks read toasts,
 * shown texts, started intents and the backend's store once AppDriver.settle() has let pending
 * work finish.
 */
package com.tordalia.app;

import static com.tordalia.app.AppDriver.open;
import static com.tordalia.app.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.google.gson.JsonObject;
import com.tordalia.app.bean.BrandBean.BrandInfo;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.database.Account;
import com.tordalia.app.database.CarManager;
import com.tordalia.app.ui.activity.*;
import com.tordalia.app.ui.activity.box.InsureWebActivity;
import com.tordalia.app.ui.dialog.ModelInfo;
import com.tordalia.backend.Request;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, accounts, adding a car and binding a device, the vehicle file and user info, as zhangsan. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * JUnit builds a new test instance for every test, so each test gets its own driver.
	 */
	AppDriver app = new AppDriver();
	SettingActivity settings;

	@Before
	public void openSettings() throws Exception {
		// Signs in before anything else, because the home page and settings screens below need a
		// signed-in user.
		app.homeAs("zhangsan", "123456");
		// The home page's settings handler starts SettingActivity, and open is then given the home
		// page and that class, so the click must come first.
		app.home().onClickSetting(null);
		settings = open(app.home(), SettingActivity.class);
	}

	@After
	public void stop() {
		app.stop();
	}


	<T extends Activity> T row(int id, Class<T> cls) throws InterruptedException {
		// Clicks a settings row, takes the screen it started and settles it, so the screen's
		// loading has finished before the test reads it; cls must be the activity that this row
		// starts.
		settings.findViewById(id).performClick();
		T screen = open(settings, cls);
		AppDriver.settle();
		return screen;
	}

	/**
	 * Gathers all texts of the activity's window as AppDriver.texts renders them from the decor
	 * view.
	 */
	static String shown(Activity a) {
		return AppDriver.texts(a.getWindow().getDecorView());
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The latest AlertDialog's own view, filled in and confirmed. */
	static void confirm(int[] ids, String... texts) throws InterruptedException {
		// Fills the latest alert dialog's own view and presses its positive button. With ids null
		// the view itself is taken as the only EditText and gets texts[0]. Otherwise texts[i] goes
		// to the EditText with ids[i], so ids must be at least as long as texts. Settling
		// afterwards lets the work the button starts complete before toasts are checked.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View form = ((ShadowAlertDialog) Shadow.extract(dialog)).getView();
		for (int i = 0; i < texts.length; i++)
			((EditText) (ids == null ? form : form.findViewById(ids[i]))).setText(texts[i]);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
	}

	/** The accounts signed in on this phone, as the login screen stores them. */
	CarManager storeAccounts() {
		// The returned CarManager is still open, so the caller must close it;
		// addsAnAccountAndDeletesOneAfterConfirming keeps it open to count the accounts
		// afterwards.
		CarManager accounts = new CarManager();
		accounts.open(settings);
		accounts.saveAccount(new Account("zhangsan", "123456"));
		accounts.saveAccount(new Account("cxdemo", "000000"));
		return accounts;
	}

	boolean signsIn(String password) {
		// Sends a signin request straight to the backend with no auth part, bypassing every
		// screen, and reports whether its result is 0.
		Request signin = new Request("signin", new JsonObject(), null);
		signin.params.addProperty("userName", "zhangsan");
		signin.params.addProperty("password", password);
		return app.server.dispatch(signin).get("result").getAsInt() == 0;
	}

	@Test
	public void rowsOpenWhatTheirHandlerNamesAndThePagesLoad() throws Exception {
		// rows and screens are parallel arrays: rows[i] must start screens[i]. Indexes 4 and 7 are
		// the help and complaint rows, whose extras are checked below.
		int[] rows = { R.id.carManager, R.id.carArchives, R.id.userinfo, R.id.accountmanage, R.id.help, R.id.service,
				R.id.recommendApp, R.id.complaintSelect, R.id.aboutcard };
		Class<?>[] screens = { CarBindActivity.class, MyVehicleDetailActivity.class, UserInfoSetActivity.class,
				LogoutActivity.class, GuideActivity.class, HelpServiceActivity.class, InsureWebActivity.class,
				ComplaintActivity.class, AboutCardActivity.class };
		Intent[] opened = new Intent[rows.length];
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// getNextStartedActivity consumes the intent, so each click's intent is read once,
			// right after that click.
			opened[i] = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened[i].getComponent().getClassName());
		}
		assertEquals("help", opened[4].getStringExtra("enter"));
		assertEquals("1", opened[7].getStringExtra(ComplaintActivity.typeExtraKey));
		// The about row is opened in full through row, unlike the rows above, whose intents are
		// only inspected.
		assertTrue(shown(row(R.id.about, AboutActivity.class)).contains("版本：1.0"));
		// The service screen is built from the intent the service row started, so it sees the same
		// extras, and its web view must load the service tip URL.
		HelpServiceActivity service = Robolectric.buildActivity(HelpServiceActivity.class, opened[5]).setup().get();
		assertEquals(MyApplication.serviceTipUrl, shadowOf((WebView) service.findViewById(R.id.webView)).getLastLoadedUrl());
		// The valuation screen's explanation opens the bundled page.
		AppHelpActivity help = Robolectric.buildActivity(AppHelpActivity.class,
				new Intent(settings, AppHelpActivity.class).putExtra("requested_page_key", "1")).setup().get();
		String page = shadowOf((WebView) help.findViewById(R.id.help_contents)).getLastLoadedUrl();
		// Only the file name after the last slash is looked up in the app's assets, and that file
		// must have bytes available.
		assertTrue(help.getAssets().open(page.substring(page.lastIndexOf('/') + 1)).available() > 0);

		// With no current car, the archives row starts nothing and only shows the no-car toast.
		// Earlier intents are cleared first so that a leftover one cannot fail the null check.
		MyApplication.setCurrentCar((CarInfo) null);
		shadowOf(settings).clearNextStartedActivities();
		settings.findViewById(R.id.carArchives).performClick();
		assertNull(shadowOf(settings).getNextStartedActivity());
		assertEquals(settings.getString(R.string.has_not_add_car), toast());
	}

	@Test
	public void switchesToAnotherStoredAccount() throws Exception {
		// The store is closed at once, because only its saved rows matter to the logout screen.
		storeAccounts().close();
		LogoutActivity logout = row(R.id.accountmanage, LogoutActivity.class);
		String shown = shown(logout);
		assertTrue(shown, shown.contains("zhangsan") && shown.contains("cxdemo"));
		ListView list = (ListView) logout.findViewById(R.id.userlist);
		// Position 0 is the signed-in account, so tapping it only shows the already-current toast.
		list.performItemClick(null, 0, 0);
		assertEquals(logout.getString(R.string.account_is_current), toast());
		// Position 1 is cxdemo; switching to it signs in as that user and, once settled, starts
		// the home page.
		list.performItemClick(null, 1, 1);
		AppDriver.settle();
		assertEquals(HomePageActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
		assertEquals("cxdemo", MyApplication.getUserInfo().userName);
		// The switch also leaves a non-empty push id on cxdemo's backend account.
		assertFalse(app.server.getStore().find("accounts", "userName", "cxdemo").get("pushId").getAsString().isEmpty());
	}

	@Test
	public void addsAnAccountAndDeletesOneAfterConfirming() throws Exception {
		CarManager accounts = storeAccounts();
		LogoutActivity logout = row(R.id.accountmanage, LogoutActivity.class);
		// The action bar's right item starts the login screen with isBack set to true.
		logout.actionBar.getRightItemView().performClick();
		AppDriver.settle();
		assertTrue(open(logout, LoginActivity.class).getIntent().getBooleanExtra("isBack", false));

		ListView list = (ListView) logout.findViewById(R.id.userlist);
		// A long press on the second row only asks for confirmation in a ConfirmDialog; its
		// positive button deletes the account, after which both the list and the stored accounts
		// hold one entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		((ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.confirmdialog_positive).performClick();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, accounts.getAccounts().size());
		accounts.close();
	}

	@Test
	public void aFailedSwitchReturnsToLogin() throws Exception {
		storeAccounts().close();
		LogoutActivity logout = row(R.id.accountmanage, LogoutActivity.class);
		((ListView) logout.findViewById(R.id.userlist)).performItemClick(null, 1, 1);
		// init is answered; the backend goes away before signin.
		Thread.sleep(1000);
		// Pointing the app at an address where no server answers makes the pending signin fail, so
		// the switch falls back to the login screen and the user stays zhangsan.
		MyApplication.useServer("http://127.0.0.1:1");
		AppDriver.settle();
		assertEquals(LoginActivity.class.getName(), shadowOf(logout).getNextStartedActivity().getComponent().getClassName());
		assertEquals("zhangsan", MyApplication.getUserInfo().userName);
	}

	@Test
	public void addsACarForANewDeviceAndBindsIt() throws Exception {
		CarBindActivity bind = row(R.id.carManager, CarBindActivity.class);
		// Serial and number are checked together: 8009 with this serial is unknown to the backend
		// and keeps the add-car button hidden, while 8003 validates and shows it.
		type(bind, R.id.et_device_sn, "SN20240003");
		type(bind, R.id.et_device_id, "8009");
		bind.onClickValidate(null);
		AppDriver.settle();
		assertEquals("终端不存在，请核对终端序列号和编号", toast());
		assertEquals(View.GONE, bind.findViewById(R.id.btn_bind_add_car).getVisibility());
		type(bind, R.id.et_device_id, "8003");
		bind.onClickValidate(null);
		AppDriver.settle();
		bind.findViewById(R.id.btn_bind_add_car).performClick();
		// The add-car screen is started for a result, and its intent carries the device serial
		// that the add screen shows.
		Intent addIntent = shadowOf(bind).getNextStartedActivityForResult().intent;
		CarAddActivity add = Robolectric.buildActivity(CarAddActivity.class, addIntent).setup().get();
		assertTrue(shown(add).contains("SN20240003"));
		// Adding without a plate is refused with a toast.
		add.onClickAddCar(null);
		assertEquals(add.getString(R.string.car_add_input_lpno), toast());
		type(add, R.id.et_lpno, "粤b55555");
		// What the brand and model dialogs hand back.
		BrandInfo brand = new BrandInfo();
		brand.id = "102";
		brand.name = "丰田";
		add.onBrandSelected(brand);
		ModelInfo model = new ModelInfo();
		model.id = "1021";
		model.name = "卡罗拉";
		add.onModelSelected(model);
		// With plate, brand and model set, the add succeeds and the screen finishes.
		add.onClickAddCar(null);
		AppDriver.settle();
		assertTrue(add.isFinishing());
		// The add screen's result is handed back to the bind screen by hand, which binds the
		// device to the new car. The plate comes back upper-cased, so 粤b55555 becomes 粤B55555.
		shadowOf(bind).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		AppDriver.settle();
		assertEquals("绑定成功: 粤B55555", toast());
		// The new car is read at index 2 of the signed-in user's car list.
		CarInfo added = MyApplication.getUserInfo().carList.get(2);
		assertEquals("粤B55555", added.lpno);
		assertEquals("卡罗拉", added.productName);
		assertTrue(added.isBinded());
	}

	@Test
	public void longPressUnbindsOnlyTheCarTheDeviceIsOn() throws Exception {
		CarBindActivity bind = row(R.id.carManager, CarBindActivity.class);
		// This device is on the first car: long-pressing row 1 is refused as not bound to it,
		// while row 0 unbinds and clears isBinded on carList.get(0).
		type(bind, R.id.et_device_sn, "SN20240001");
		type(bind, R.id.et_device_id, "8001");
		bind.onClickValidate(null);
		AppDriver.settle();
		ListView cars = (ListView) bind.findViewById(R.id.lv_bind_cars);
		cars.getOnItemLongClickListener().onItemLongClick(cars, null, 1, 1);
		AppDriver.settle();
		assertEquals("该终端未绑定此车辆", toast());
		cars.getOnItemLongClickListener().onItemLongClick(cars, null, 0, 0);
		AppDriver.settle();
		assertEquals("解绑成功: 粤A12345", toast());
		assertFalse(MyApplication.getUserInfo().carList.get(0).isBinded());
	}

	@Test
	public void vehicleFileSavesAChangeThatShowsOnTheNextOpen() throws Exception {
		((ListView) app.main.findViewById(R.id.menulistview)).performItemClick(null, 10, 10);
		// Menu position 10 starts the vehicle file inside the main screen's LocalActivityManager,
		// where it is looked up by class name.
		MyVehicleDetailActivity file = (MyVehicleDetailActivity) app.main.getLocalActivityManager()
				.getActivity(MyVehicleDetailActivity.class.getName());
		AppDriver.settle();
		type(file, R.id.et_detail_color, "红色");
		// A mileage of 4万 is refused by the backend with a parameter error naming
		// dashboardMileage, while 40000 is accepted.
		type(file, R.id.et_detail_mileage, "4万");
		file.onClickSaveDetail(null);
		AppDriver.settle();
		assertEquals("参数错误: dashboardMileage", toast());
		type(file, R.id.et_detail_mileage, "40000");
		file.onClickSaveDetail(null);
		AppDriver.settle();
		assertEquals("车辆档案已保存", toast());
		// Opening the file again from settings must show the saved colour and mileage, together
		// with the car's brand and model.
		String shown = shown(row(R.id.carArchives, MyVehicleDetailActivity.class));
		assertTrue(shown, shown.contains("红色") && shown.contains("40000") && shown.contains("大众 速腾"));
	}

	@Test
	public void userInfoChangesMobileBirthdayAndCity() throws Exception {
		UserInfoSetActivity user = row(R.id.userinfo, UserInfoSetActivity.class);
		user.findViewById(R.id.item_mobile).performClick();
		// With ids null, the dialog's view itself is the mobile field. Seven digits are refused as
		// invalid, and eleven digits are kept.
		confirm(null, "1391111");
		assertEquals(user.getString(R.string.mobile_invalid), toast());
		user.findViewById(R.id.item_mobile).performClick();
		confirm(null, "13911112222");
		user.findViewById(R.id.item_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePickerDialog months start at 0, so (1990, 0, 2) is shown and stored as 1990-01-02.
		date.updateDate(1990, 0, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppDriver.settle();
		user.findViewById(R.id.item_city).performClick();
		AppDriver.settle();
		// Item 1 of the city list picks 深圳市, and the backend stores its province as 广东省.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.stickylistview)).performItemClick(1);
		AppDriver.settle();
		// The user screen is opened again, so the values are read back from a fresh screen.
		String shown = shown(row(R.id.userinfo, UserInfoSetActivity.class));
		assertTrue(shown, shown.contains("13911112222") && shown.contains("1990-01-02") && shown.contains("深圳市"));
		JsonObject account = app.server.getStore().find("accounts", "userName", "zhangsan");
		assertEquals("广东省", account.get("provinceName").getAsString());
		assertEquals("1990-01-02", account.get("birthday").getAsString());
	}

	@Test
	public void changePasswordRefusesAWrongOldOneAndRetiresIt() throws Exception {
		UserInfoSetActivity user = row(R.id.userinfo, UserInfoSetActivity.class);
		int[] fields = { R.id.et_old_password, R.id.et_new_password, R.id.et_new_password2 };
		user.findViewById(R.id.item_password).performClick();
		// The order in fields is old, new, repeat. A wrong old password is refused, and the next
		// attempt with 123456 still works.
		confirm(fields, "654321", "abc123", "abc123");
		assertEquals("原密码错误", toast());
		user.findViewById(R.id.item_password).performClick();
		confirm(fields, "123456", "abc123", "abc123");
		assertEquals("密码修改成功", toast());
		assertEquals("abc123", MyApplication.getUserInfo().password);
		// After the change, the backend refuses the old password and accepts the new one.
		assertFalse(signsIn("123456"));
		assertTrue(signsIn("abc123"));
	}
}
