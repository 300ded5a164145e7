/*
 * MainActivity and the screens it starts run under Robolectric with no launcher. next and open
 * take the Intent a screen fired, check its target class and build that activity. deliver feeds a
 * finished screen's result back to MainActivity. pending links the two, so next must run before
 * deliver for the same screen. Backend replies arrive on other threads, so waitUntil and settle
 * alternate short real sleeps with idling the main Looper.
 */
package com.tordalia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.activity.HomePageActivity;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainActivity;
import com.tordalia.app.ui.activity.SplashActivity;
import com.tordalia.backend.BackendServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as its launcher would, under Robolectric, against an in-process backend stand-in:
 * MainActivity starts its screens for a result; each is built here and its result handed back.
 */
public class AppDriver {

	public final BackendServer server = BackendServer.start(0);
	public MainActivity main;
	/**
	 * The start request last taken by next; deliver answers it.
	 */
	private ShadowActivity.IntentForResult pending;

	public AppDriver() {
		MyApplication.useServer("http://127.0.0.1:" + server.getPort());
	}

	/** Lets the requests still out report back in this test, not in the next one, then stops the stand-in. */
	public void stop() {
		try {
			// An interrupt during the wait is restored, and the server still stops.
			settle();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		server.stop();
	}

	/** Runs the UI thread until done holds (requests go to the backend on their own threads). */
	public static void waitUntil(BooleanSupplier done) throws InterruptedException {
		// Up to 200 rounds of a 25 ms sleep plus 100 ms of looper time, about 5 s of real time.
		// The final assert fails if done still does not hold.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertTrue("timed out", done.getAsBoolean());
	}

	/** Lets pending requests finish and the UI thread catch up. */
	public static void settle() throws InterruptedException {
		// A fixed 20 rounds, about half a second of real time, with no early exit.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Builds the screen that from started for a result, as the system would. */
	public <T extends Activity> T next(Activity from, Class<T> cls) {
		pending = shadowOf(from).getNextStartedActivityForResult();
		// Fails if from started nothing for a result, or started a screen of another class.
		assertNotNull("nothing started for result", pending);
		assertEquals(cls.getName(), pending.intent.getComponent().getClassName());
		org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(cls, pending.intent);
		// Sets the caller so the child's getCallingActivity reports from.
		shadowOf(c.get()).setCallingActivity(new ComponentName(from, from.getClass()));
		// setup takes the screen through creation to a resumed, visible state.
		return c.setup().get();
	}

	/** Hands a finished screen's result back to MainActivity. */
	public void deliver(Activity child) {
		// Uses the child's result code and data. pending must still be the request that started
		// this child.
		shadowOf(main).receiveResult(pending.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	/** Launches MainActivity and runs the splash; returns the login screen it leads to. */
	public LoginActivity launchToLogin() throws InterruptedException {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SplashActivity splash = runSplash();
		deliver(splash);
		// The splash's result leads MainActivity to start the login screen, which is taken here.
		return next(main, LoginActivity.class);
	}

	public SplashActivity runSplash() throws InterruptedException {
		final SplashActivity splash = next(main, SplashActivity.class);
		// The splash counts as done once it is finishing.
		waitUntil(splash::isFinishing);
		return splash;
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Signs in on the login screen; returns once the screen has finished or the reply was shown. */
	public void signIn(LoginActivity login, String user, String password) throws InterruptedException {
		type(login, R.id.et_userName, user);
		type(login, R.id.et_password, password);
		// Calls the click handler directly, passing the password field as the clicked view.
		login.onClickLogin(login.findViewById(R.id.et_password));
		settle();
	}

	/** Starts the app from its launcher with user's account stored (auto-login) and returns the home page. */
	public HomePageActivity homeAs(String user, String password) throws InterruptedException {
		// commit writes the stored account before MainActivity is built.
		AppPrefs.getPrefs(MyApplication.context).edit().putString("username", user).putString("password", password)
				.putInt("1.0_" + user, 0).commit();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		deliver(runSplash());
		// Lets the requests started after the splash result finish before the home page is looked
		// up.
		settle();
		return home();
	}

	/** Builds the screen that from started last, as the system would, and lets its requests finish. */
	public static <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
		// Uses the plain started-activity queue; pending is left as it was, so deliver does not
		// apply to screens opened this way.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return screen;
	}

	public HomePageActivity home() {
		// The home page is looked up in MainActivity's LocalActivityManager under its class name.
		return (HomePageActivity) main.getLocalActivityManager().getActivity(HomePageActivity.class.getName());
	}

	/** The visible texts of a view tree, one a line, indented by depth. */
	public static String texts(View v) {
		StringBuilder out = new StringBuilder();
		texts(v, "", out);
		return out.toString();
	}

	private static void texts(View v, String indent, StringBuilder out) {
		// A hidden view is skipped together with all its children, but only each view's own
		// visibility is checked.
		if (v.getVisibility() != View.VISIBLE)
			return;
		// Empty texts are left out.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0)
			out.append(indent).append(v.getClass().getSimpleName()).append(": ").append(((TextView) v).getText()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				texts(((ViewGroup) v).getChildAt(i), indent + " ", out);
	}
}
