/*
 * Runs a fixed request chain through the base activity's callbacks: init, then signin when a
 * stored user name and password exist, then syncPushId after a successful signin. Each step is
 * started from onFinish of the step before, so it runs whether that step succeeded or failed,
 * while onSuccess only records results. Every branch ends in leave, which waits out the rest of
 * SHOW_MILLIS and then finishes once through finishWithResult.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.preferences.InitPreferences;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.data.ClientDataTracker;
import com.tordalia.oxygen.util.AppLog;

import org.json.JSONObject;

/**
 * Start screen, shown for at least SHOW_MILLIS while the app gets its config (init) and, when an
 * account is stored, signs in with it silently. It then returns RESULT_OK to MainActivity with
 * "autoLogin" true when that signin succeeded (MainActivity goes on to the help or home page) and
 * false otherwise (MainActivity shows the login screen).
 */
public class SplashActivity extends BaseActivtiy {

	/**
	 * Minimum time on screen in milliseconds, measured with uptimeMillis from onCreate.
	 */
	static final long SHOW_MILLIS = 1500;

	private long shownAt;
	private boolean autoLogin;
	/**
	 * Guards finishWithResult, so a second posted SplashLeaveTask does nothing.
	 */
	private boolean done;
	/**
	 * Read once in onCreate from the stored user info, so signin and saveSigninInfo use the same
	 * values.
	 */
	private String username;
	private String password;

	/** Stores the system config of init's reply, as LogoutActivity does, and reloads it. */
	static void saveSysConfig(Context context, ResultJson result) {
		// When sysConfig is missing, the stored config keys keep their old values and only the
		// three top-level values are written.
		JSONObject sysConfig = result.detail.optJSONObject("sysConfig");
		SharedPreferences.Editor editor = InitPreferences.getPreferences(context).edit();
		if (sysConfig != null) {
			// The domain prefix is joined onto both icon paths. An absent field becomes an empty
			// string through optString.
			String prefix = sysConfig.optString("VecIconDomain");
			editor.putString("vehicle_picUrl", prefix + sysConfig.optString("VecIconPath"));
			editor.putString("insuranceLogoPath", prefix + sysConfig.optString("InsuranceLogoPath"));
			editor.putString("moreExamDetail", sysConfig.optString("moreExamDetail"));
			editor.putString("pinganNavi", sysConfig.optString("pinganNavi"));
			editor.putString("examTime", sysConfig.optString("examTime"));
			editor.putString("picShowInterval", sysConfig.optString("picShowInterval"));
			editor.putString("defaultSpeed", sysConfig.optString("defaultSpeed"));
			editor.putString("WeiChenHuiOperatorCorpId", sysConfig.optString("WeiChenHuiOperatorCorpId"));
		}
		editor.putString("emailMsg", result.detail.optString("emailMsg"));
		editor.putString("smsMsg", result.detail.optString("smsMsg"));
		editor.putString("requestToken", result.detail.optString("requestToken"));
		// commit writes synchronously, so the load right after it reads the new values.
		editor.commit();
		MyApplication.getInitPreferences().load();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		shownAt = SystemClock.uptimeMillis();
		AppPrefs prefs = MyApplication.getUserInfo();
		username = prefs.userName;
		password = prefs.password;
		sendRequest("init", PackagePostData.init(), null);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		if ("init".equals(message.threadName)) {
			// signin, which is sent from onFinish, takes its requestToken from the init
			// preferences that this call reloads.
			saveSysConfig(this, message.rjson);
		} else if ("signin".equals(message.threadName)) {
			LoginActivity.saveSigninInfo((SigninBean) message.responsebean, this, username, password);
			ClientDataTracker.setUser(getBaseContext(), username);
			// Set here so that onFinish for signin leaves only on failure, which lets syncPushId
			// run first.
			autoLogin = true;
			String pushData = PackagePostData.syncPushId(MyApplication.getUserInfo().userId, MyApplication.getUserInfo().pushId, 0);
			// Sent to the push server URL. Its onFinish, whether it succeeded or not, is what
			// closes the splash.
			sendRequestFull("", "syncPushId", MyApplication.pushServerUrl, pushData, null, null);
		} else if ("syncPushId".equals(message.threadName)) {
			((MyApplication) getApplication()).startPushService();
		}
	}

	/** Silent: a failed step only means the login screen comes next. */
	@Override
	public void onResultError(OFNetMessage message) {
		AppLog.d(tag, message.threadName + ": " + (message.responsebean != null ? message.responsebean.resultNote
				: message.rjson != null ? message.rjson.resultNote : ""));
	}

	@Override
	public void onNetError(OFNetMessage message) {
		AppLog.d(tag, message.threadName + ": " + message.errors);
	}

	@Override
	public void onFinish(OFNetMessage message) {
		super.onFinish(message);
		if ("init".equals(message.threadName)) {
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password))
				sendRequest("signin", PackagePostData.signin(username, password, MyApplication.getInitPreferences().requestToken), SigninBean.class);
			else
				leave();
		} else if ("signin".equals(message.threadName)) {
			// After a successful signin, leave waits for syncPushId to finish instead.
			if (!autoLogin)
				leave();
		} else if ("syncPushId".equals(message.threadName)) {
			leave();
		}
	}

	/** Closes the splash once it has shown for SHOW_MILLIS. */
	private void leave() {
		// The remaining wait is floored at 0. Finishing 400 ms after onCreate waits 1100 ms;
		// finishing after 2000 ms leaves at once.
		long left = SHOW_MILLIS - (SystemClock.uptimeMillis() - shownAt);
		new Handler().postDelayed(new SplashLeaveTask(this), Math.max(0, left));
	}

	final void finishWithResult() {
		if (done)
			return;
		done = true;
		Intent data = new Intent();
		data.putExtra("autoLogin", autoLogin);
		setResult(RESULT_OK, data);
		finish();
	}

	/** The splash waits for its requests; back does not leave it empty-handed. */
	@Override
	public void onBackPressed() {
	}
}
