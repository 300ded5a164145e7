/*
 * Walks the app from a cold start through login, registration, password reset, the first-use help
 * pages, the home page's side menu and exit, against AppDriver's backend. Each test builds its
 * screens itself: either launchToLogin for the login path, or storeAccount plus a fresh
 * MainActivity and runSplash for an account already stored on the phone. Results are carried
 * between screens by app.deliver and receiveResult. They are checked through toasts, finishing
 * state, the signed-in user and direct backend requests, and stop() tears the driver down after
 * every test.
 */
package com.tordalia.app;

import static com.tordalia.app.AppDriver.type;
import static com.tordalia.app.AppDriver.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.database.CarManager;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.activity.CarForPublicAMapActivity;
import com.tordalia.app.ui.activity.FindPassActivity;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainHelpPagerActivity;
import com.tordalia.app.ui.activity.RealConditionAcitivity;
import com.tordalia.app.ui.activity.RegisterActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.backend.Request;
import com.tordalia.oxygen.widget.ConfirmDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start path: launcher, splash, login, first-use help, home page, side menu, exit. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

	AppDriver app = new AppDriver();

	@After
	public void stop() {
		app.stop();
	}

	/**
	 * Writes the credentials the splash reads for automatic sign-in, with the key "1.0_" plus the
	 * user name set to 0. commit writes synchronously, so the splash built next sees them.
	 */
	private void storeAccount(String user, String password) {
		AppPrefs.getPrefs(MyApplication.context).edit().putString("username", user).putString("password", password)
				.putInt("1.0_" + user, 0).commit();
	}

	@Test
	public void loginChecksItsFieldsAndThePassword() throws Exception {
		LoginActivity login = app.launchToLogin();
		// Empty fields are checked in order, user name first and then password, each with its own
		// toast.
		login.onClickLogin(null);
		assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_userName, "zhangsan");
		login.onClickLogin(null);
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// A wrong password is refused with a toast, and the login screen stays open.
		app.signIn(login, "zhangsan", "wrong");
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());

		app.signIn(login, "zhangsan", "123456");
		// A good sign-in sets RESULT_OK, loads user 10001 and stores the account first in the
		// local account list.
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("10001", MyApplication.getUserInfo().userId);
		CarManager accounts = new CarManager();
		accounts.open(login);
		assertEquals("zhangsan", accounts.getAccounts().get(0).getUsername());
		accounts.close();
	}

	@Test
	public void firstUseShowsTheHelpPagesThenTheHomePage() throws Exception {
		LoginActivity login = app.launchToLogin();
		app.signIn(login, "zhangsan", "123456");
		// Delivering the login result to the main screen starts the first-use help pages for this
		// account.
		app.deliver(login);
		MainHelpPagerActivity shown = app.next(app.main, MainHelpPagerActivity.class);
		// The pages are made again (as after a rotation) on the last page, which keeps its button.
		ActivityController<MainHelpPagerActivity> turned = Robolectric.buildActivity(MainHelpPagerActivity.class, shown.getIntent()).setup();
		ViewPager pager = (ViewPager) turned.get().findViewById(R.id.pager);
		// Moves to the last page before recreating, so the recreated pager restores that page.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		AppDriver.settle();
		MainHelpPagerActivity help = turned.recreate().get();
		pager = (ViewPager) help.findViewById(R.id.pager);
		AppDriver.settle();
		// The tag is the one FragmentPagerAdapter gives its pages, android:switcher: followed by
		// the pager id and position, so this finds the current page's fragment after recreation.
		View button = help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":"
				+ pager.getCurrentItem()).getView().findViewById(R.id.btn_help);
		assertEquals(View.VISIBLE, button.getVisibility());
		// The help button finishes the help screen; delivering its result opens the home page and
		// leaves firstOpen at 0.
		button.performClick();
		assertTrue(help.isFinishing());
		app.deliver(help);
		assertNotNull(app.home());
		assertEquals(0, MyApplication.getUserInfo().firstOpen);
	}

	@Test
	public void storedAccountSignsInFromTheSplash() throws Exception {
		storeAccount("zhangsan", "123456");
		app.main = Robolectric.buildActivity(com.tordalia.app.ui.activity.MainActivity.class).setup().get();
		SplashActivity splash = app.runSplash();
		// A stored account makes the splash return autoLogin true and start the push service.
		assertTrue(shadowOf(splash).getResultIntent().getBooleanExtra("autoLogin", false));
		assertTrue(com.tordalia.push.PushService.isRunning());
		app.deliver(splash);
		assertNotNull(app.home());
	}

	@Test
	public void registeredUserLandsInTheLoginFields() throws Exception {
		LoginActivity login = app.launchToLogin();
		// The right action-bar button starts registration.
		login.actionBar.getRightButton().performClick();
		RegisterActivity register = app.next(login, RegisterActivity.class);
		type(register, R.id.et_reg_userName, "lisi");
		type(register, R.id.et_reg_password, "abc123");
		type(register, R.id.et_reg_password2, "abc123");
		type(register, R.id.et_reg_mobile, "13900001111");
		register.onClickRegister(null);
		// Registration finishes only after the backend answers, so the test waits on isFinishing
		// instead of settling once.
		waitUntil(register::isFinishing);
		// The register result is handed back together with the intent login started; login fills
		// in the new user name, which then signs in.
		shadowOf(login).receiveResult(shadowOf(login).getNextStartedActivity(), Activity.RESULT_OK,
				shadowOf(register).getResultIntent());
		assertEquals("lisi", ((EditText) login.findViewById(R.id.et_userName)).getText().toString());
		app.signIn(login, "lisi", "abc123");
		assertTrue(login.isFinishing());
	}

	@Test
	public void passwordResetSendsANewPassword() throws Exception {
		FindPassActivity find = Robolectric.buildActivity(FindPassActivity.class).setup().get();
		// Sending with no login name is refused; with a name and phone the request runs and ends
		// in a ConfirmDialog.
		find.findViewById(R.id.btn_sendPsw).performClick();
		AppDriver.settle();
		assertEquals("请输入登录名", ShadowToast.getTextOfLatestToast());
		type(find, R.id.et_loginName, "zhangsan");
		type(find, R.id.et_phoneNum, "13800138001");
		find.findViewById(R.id.btn_sendPsw).performClick();
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		// The reset replaced the password, so the old one now gets result 1 from signin.
		Request signin = new Request("signin", new com.google.gson.JsonObject(), null);
		signin.params.addProperty("userName", "zhangsan");
		signin.params.addProperty("password", "123456");
		assertEquals(1, app.server.dispatch(signin).get("result").getAsInt());
	}

	@Test
	public void sideMenuOpensScreensThatTheUserMayUse() throws Exception {
		// Signs in through the splash as cxdemo and then works the side menu inside the main
		// screen.
		storeAccount("cxdemo", "000000");
		app.main = Robolectric.buildActivity(com.tordalia.app.ui.activity.MainActivity.class).setup().get();
		app.deliver(app.runSplash());
		AppDriver.settle();
		ListView menu = (ListView) app.main.findViewById(R.id.menulistview);
		// Menu position 2 starts the public car map inside the main screen's LocalActivityManager.
		menu.performItemClick(null, 2, 2);
		assertNotNull(app.main.getLocalActivityManager().getActivity(CarForPublicAMapActivity.class.getName()));
		// The guest has no car, so the car's own screens stay closed.
		menu.performItemClick(null, 5, 5);
		assertNull(app.main.getLocalActivityManager().getActivity(RealConditionAcitivity.class.getName()));
	}

	@Test
	public void backOpensTheMenuThenTwiceExits() throws Exception {
		storeAccount("zhangsan", "123456");
		app.main = Robolectric.buildActivity(com.tordalia.app.ui.activity.MainActivity.class).setup().get();
		app.deliver(app.runSplash());
		// Back keys go to onKeyUp directly. The first opens the sliding menu, the second only
		// warns with a toast, and the third finishes the main screen.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		app.main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(app.main.getSlidingMenu().isMenuShowing());
		app.main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(app.main.isFinishing());
		app.main.onKeyUp(KeyEvent.KEYCODE_BACK, back);
		assertTrue(app.main.isFinishing());
	}
}
