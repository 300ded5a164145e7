/*
 * Checks the stored state the app reads back through MyApplication and AppPrefs. Values are
 * written straight into the shared preferences with commit, which writes synchronously, and are
 * then seen on the next getUserInfo call. One AppPrefs object serves as user info and settings,
 * and it also feeds login info and car data. Saved accounts go through a CarManager, which is
 * opened before use and closed after. The location test only idles the main looper and then reads
 * the LocationManager singleton.
 */
package com.tordalia.app.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.database.Account;
import com.tordalia.app.database.CarManager;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.net.PackagePostData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The app's stored state: the user's data, the current car, saved accounts and the location. */
@RunWith(RobolectricTestRunner.class)
public class AppPrefsTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storedSigninIsReadAtOnceUnderEveryNameAndSentAsAuth() throws Exception {
		AppPrefs.getPreferences(context).edit().putString("username", "zhangsan").putString("password", "123456")
				.putString("userId", "10001").putString("authId", "7").putString("vspId", "1")
				.putString("mycars", "[{\"objId\":\"20001\",\"lpno\":\"A1\"}]").commit();
		AppPrefs prefs = MyApplication.getUserInfo();
		// getSettings returns the very object getUserInfo built, not a second copy.
		assertSame(prefs, MyApplication.getSettings());
		assertEquals("10001", MyApplication.getLoginInfo().userId);
		assertEquals("7", MyApplication.getSettings().defaultAuthId);
		// mycars holds a JSON array string; its first element becomes carList entry 0.
		assertEquals("20001", MyApplication.getCarData().carList.get(0).objId);
		// First use until the help has been shown to this user.
		assertEquals(1, prefs.firstOpen);
		// The key is "1.0_" followed by the user name; storing 0 there turns firstOpen off on the
		// next read, so the flag is per user.
		AppPrefs.getPreferences(context).edit().putInt("1.0_zhangsan", 0).commit();
		assertEquals(0, MyApplication.getUserInfo().firstOpen);

		// getPosition's body carries an auth object built from the stored user name and password.
		JSONObject auth = new JSONObject(PackagePostData.getPosition("20001", "")).getJSONObject("auth");
		assertEquals("zhangsan", auth.getString("userName"));
		assertEquals("123456", auth.getString("password"));
	}

	@Test
	public void currentCarIsRememberedAndUpdated() {
		AppPrefs.getPreferences(context).edit().putString("mycars", "[{\"objId\":\"20001\"}]").commit();
		MyApplication.setCurrentCar(MyApplication.getCarData().carList.get(0));
		// setCurrentCar stores the car's objId as savedObjId.
		assertEquals("20001", MyApplication.getUserPrefs().savedObjId);

		CarInfo changed = new CarInfo();
		changed.objId = "20001";
		changed.lpno = "B2";
		// The change is matched by objId, so both the current vehicle and the list entry take the
		// new plate.
		MyApplication.updateCarInfo(changed);
		assertEquals("B2", MyApplication.getCurrentVehicle().lpno);
		assertEquals("B2", MyApplication.getCarData().carList.get(0).lpno);
	}

	@Test
	public void accountsAreSavedOncePerUser() {
		CarManager manager = new CarManager();
		manager.open(context);
		manager.saveAccount(new Account("zhangsan", "1"));
		manager.saveAccount(new Account("cxdemo", "000000"));
		// A second save for the same user name replaces the stored password instead of adding a
		// row.
		manager.saveAccount(new Account("zhangsan", "2"));
		ArrayList<Account> accounts = manager.getAccounts();
		manager.close();
		assertEquals(2, accounts.size());
		// The re-saved account ends up last, after the other user, rather than keeping its first
		// position.
		assertEquals("zhangsan", accounts.get(1).getUsername());
		assertEquals("2", accounts.get(1).getPassword());
	}

	@Test
	public void locationStartsWithTheApp() {
		// No request is made here; the location is filled in once queued main-thread work has run.
		ShadowLooper.idleMainLooper();
		LocationManager manager = LocationManager.getInstance();
		assertEquals("广州", manager.getCity());
		assertEquals(23.129, manager.getLatitude(), 0.001);
	}
}
