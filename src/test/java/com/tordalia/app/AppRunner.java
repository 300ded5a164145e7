/*
 * Drives the app end to end for a person to watch rather than to assert anything. An AppDriver
 * launches to the login screen and signs in with the user and password system properties. Each
 * screen's text is printed through show, which also draws the screen into a 480×800 PNG. A sign-in
 * that leaves the login screen open ends the run after printing the latest toast. The help pager
 * is walked only when no home screen is up yet, and the driver is stopped in finally so a failure
 * partway still ends it.
 */
package com.tordalia.app;

import android.graphics.Bitmap;
import android.view.View;

import android.support.v4.view.ViewPager;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.activity.LoginActivity;
import com.tordalia.app.ui.activity.MainHelpPagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command (not part of the normal test run): starts the backend stand-in,
 * launches MainActivity under Robolectric as the launcher would, signs in with -Duser / -Dpassword
 * (default zhangsan / 123456) and prints what each screen shows, saving target/screen-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

	@Test
	public void run() throws Exception {
		AppDriver app = new AppDriver();
		try {
			LoginActivity login = app.launchToLogin();
			show("login", login.getWindow().getDecorView());
			app.signIn(login, System.getProperty("user", "zhangsan"), System.getProperty("password", "123456"));
			// The login activity is finishing only after a sign-in went through. If it is still
			// open, the sign-in failed, so the screen and the toast that says why are printed and
			// the run returns.
			if (!login.isFinishing()) {
				show("login (not signed in)", login.getWindow().getDecorView());
				System.out.println("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
				return;
			}
			app.deliver(login);
			AppDriver.settle();
			if (app.home() == null) {
				// First use: the help pages come before the home page; the last page's button leaves.
				MainHelpPagerActivity help = app.next(app.main, MainHelpPagerActivity.class);
				show("help", help.getWindow().getDecorView());
				ViewPager pager = (ViewPager) help.findViewById(R.id.pager);
				// Moving to the last page brings its fragment into being. That fragment is then
				// found by the pager's page tag, which is built from the pager id and the current
				// position, so its button can be pressed.
				pager.setCurrentItem(pager.getAdapter().getCount() - 1);
				AppDriver.settle();
				help.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":"
						+ pager.getCurrentItem()).getView().findViewById(R.id.btn_help).performClick();
				app.deliver(help);
				AppDriver.settle();
			}
			show("home", app.main.getWindow().getDecorView());
		} finally {
			app.stop();
		}
	}

	private static void show(String name, View view) {
		System.out.println("==== screen: " + name + " ====");
		System.out.print(AppDriver.texts(view));
		try {
			// The decor view is measured and laid out at exactly 480×800 so that drawing fills the
			// bitmap of the same size.
			view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 480, 800);
			Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
			view.draw(new android.graphics.Canvas(bitmap));
			// Only the first word of the name goes into the file name, so "login (not signed in)"
			// writes target/screen-login.png over the earlier login picture.
			try (FileOutputStream out = new FileOutputStream("target/screen-" + name.split(" ")[0] + ".png")) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("(saved target/screen-" + name.split(" ")[0] + ".png)");
		} catch (Throwable e) {
			System.out.println("(no picture: " + e + ")");
		}
	}
}
