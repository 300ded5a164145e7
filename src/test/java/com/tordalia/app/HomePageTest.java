/*
 * Checks the home page that AppDriver reaches by signing zhangsan in: the car, weather,
 * restriction, exam and card texts it renders, the progress dialogs raised while it loads, and
 * switching the current car. Car switching is confirmed through MyApplication's current car and
 * saved user info, and then by removing the saved car from the server's Store and refreshing.
 */
package com.tordalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.tordalia.app.ui.activity.HomePageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The home page, reached by auto-login with zhangsan's stored account. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

	AppDriver app = new AppDriver();
	HomePageActivity home;

	@Before
	public void openHome() throws Exception {
		app.homeAs("zhangsan", "123456");
		home = app.home();
	}

	@After
	public void stop() {
		app.stop();
	}

	private String shown() {
		// Flattens every text on the home page's window through AppDriver.texts.
		return AppDriver.texts(home.getWindow().getDecorView());
	}

	@Test
	public void showsTheCarWeatherRestrictionExamAndCard() {
		String shown = shown();
		for (String part : new String[] { "粤A12345", "广州市", "21℃~26℃", "限行尾号", "92", "金卡会员", "1280" })
			assertTrue(part + " in\n" + shown, shown.contains(part));
		String progress = "";
		// Collects the message of every progress dialog shown. They must include the loading text
		// and never the vipCardInfoQuery name.
		for (android.app.Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof ProgressDialog)
				progress += shadowOf((ProgressDialog) dialog).getMessage() + ",";
		assertTrue(progress, progress.contains("正在加载…") && !progress.contains("vipCardInfoQuery"));
	}

	@Test
	public void carSwitchShowsTheOtherCar() throws Exception {
		// The action bar panel opens the car chooser. Item 1 must become the current car and also
		// be saved as savedObjId.
		home.actionBar.getPanel().performClick();
		AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(chooser).clickOnItem(1);
		AppDriver.settle();
		assertEquals("20002", MyApplication.getCurrentCar().objId);
		assertEquals("20002", MyApplication.getUserInfo().savedObjId);
		String shown = shown();
		assertTrue(shown, shown.contains("粤A67890") && !shown.contains("粤A12345"));
		// The saved car gone from the account: a refresh takes the list's first car.
		synchronized (app.server.getStore()) {
			app.server.getStore().list("cars").remove(app.server.getStore().find("cars", "objId", "20002"));
		}
		// On refresh the saved id 20002 is no longer in the account, so the first listed car,
		// 20001, becomes current.
		home.onClick();
		AppDriver.settle();
		assertEquals("20001", MyApplication.getCurrentCar().objId);
	}
}
