/*
 * Signs a user in with typed or fixed guest credentials and, on success, stores the returned
 * profile, records the account locally, registers the push id and then leaves for the caller, the
 * guide or the home page. signin sends the request and onSuccess receives the reply by thread
 * name, so "signin" and "syncPushId" must match between the send and the receive. The username and
 * password fields keep the values from send time, because onSuccess saves those and not anything
 * from the server reply. Back either returns normally or, when not opened with isBack, needs two
 * presses to quit the app.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.AppLifecycle;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.database.Account;
import com.tordalia.app.database.CarManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.AppUtils;
import com.tordalia.client.data.ClientDataTracker;

public class LoginActivity extends BaseActivtiy {

	EditText usernameEdit;
	EditText passwordEdit;

	String username;
	String password;
	/**
	 * Read from the "isBack" extra in onCreate; LogoutActivity passes true when it opens this
	 * screen after reinitialising, so back then returns instead of starting the exit sequence.
	 */
	private boolean isBack;

	/**
	 * Only compared in onActivityResult, where a RESULT_OK carrying this code goes straight to the
	 * home page.
	 */
	private static int loginRequestCode = 300;

	/**
	 * Copies the sign-in detail into AppPrefs through one editor committed at the end.
	 * LogoutActivity also calls this after switching accounts. Expects signinBean.detail to be
	 * non-null.
	 */
	public static void saveSigninInfo(SigninBean signinBean, Context context, String username, String password) {
		SharedPreferences.Editor editor = AppPrefs.getPreferences(context).edit();

		editor.putString("username", username);
		editor.putString("password", password);

		editor.putString("userId", signinBean.detail.userId);
		editor.putString("mobile", signinBean.detail.mobile);
		editor.putString("birthday", signinBean.detail.birthday);
		editor.putString("nickName", signinBean.detail.nickName);
		editor.putString("realName", signinBean.detail.realName);
		editor.putString("email", signinBean.detail.email);
		editor.putString("userType", signinBean.detail.userType);
		editor.putString("corpId", signinBean.detail.corpId);
		editor.putString("corpName", signinBean.detail.corpName);
		editor.putString("deptId", signinBean.detail.deptId);
		editor.putString("deptName", signinBean.detail.deptName);
		editor.putString("provinceId", signinBean.detail.provinceId);
		editor.putString("provinceName", signinBean.detail.provinceName);
		editor.putString("cityId", signinBean.detail.cityId);
		// cityName is skipped when empty, so an earlier city name survives a sign-in whose detail
		// lacks one.
		if(!TextUtils.isEmpty(signinBean.detail.cityName)) {
			editor.putString("cityName", signinBean.detail.cityName);
		}
		editor.putString("longitude", signinBean.detail.longitude);
		editor.putString("latitude", signinBean.detail.latitude);

		editor.putString("defaultPrivObjId", signinBean.detail.defaultPrivObjId);
		editor.putString("privLpno", signinBean.detail.privLpno);
		editor.putString("privIdName", signinBean.detail.privIdName);

		// The push id comes from the device through AppUtils, not from the server reply.
		editor.putString("pushId", AppUtils.getPushId(context));

		editor.putString("operatorDeptId", signinBean.detail.operatorDeptId);
		editor.putString("operatorDeptName", signinBean.detail.operatorDeptName);
		editor.putString("operatorCorpId", signinBean.detail.operatorCorpId);
		editor.putString("vspId", signinBean.detail.vspId);

		editor.putString("authId", signinBean.detail.authId);
		editor.putString("isBind", signinBean.detail.isBind);
		editor.putString("openAccessorySet", signinBean.detail.openAccessorySet);
		editor.putString("openResuceSet", signinBean.detail.openResuceSet);
		editor.putString("authorizedToken", signinBean.detail.authorizedToken);
		editor.putString("authorizedTokenSecret", signinBean.detail.authorizedTokenSecret);
		editor.putString("openSendDangerSet", signinBean.detail.openSendDangerSet);
		// Always writes 2 here, while needsGuide and MainActivity.isFirstOpen test firstOpen
		// against 1.
		editor.putInt("firstOpen", 2);

		// commit writes synchronously, so the values are stored before the caller goes on to the
		// push sync and navigation.
		editor.commit();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		isBack = getIntent().getBooleanExtra("isBack", false);
		// The back button is hidden, so leaving this screen goes through onBackPressed.
		actionBar.getBackButton().setVisibility(View.GONE);

		actionBar.setTitle(R.string.login);
		actionBar.setRightButton(R.string.register_title, new RegisterClickListener(this));

		usernameEdit = (EditText) findViewById(R.id.et_userName);

		passwordEdit = (EditText) findViewById(R.id.et_password);

		TextView findPasswordText = (TextView) findViewById(R.id.tx_findPsw);
		findPasswordText.setOnClickListener(new FindPasswordClickListener(this));

	}

	/**
	 * The reply arrives in onSuccess under the thread name "signin". The request token is read
	 * from the init preferences, so an init reply must have stored one beforehand.
	 */
	private void signin(String username, String password) {
		showMessageDialog("", "signin");
		sendRequest("signin", PackagePostData.signin(username, password, MyApplication.getInitPreferences().requestToken), SigninBean.class);
	}

	/**
	 * Public with a View parameter, the signature Android uses for layout onClick handlers. Both
	 * values are trimmed, so "  " counts as empty. The username is checked first, so an empty form
	 * shows only the username toast.
	 */
	public void onClickLogin(View view) {
		username = usernameEdit.getText().toString().trim();
		password = passwordEdit.getText().toString().trim();
		if (TextUtils.isEmpty(username)) {
			Toast.makeText(LoginActivity.this, R.string.input_username, Toast.LENGTH_SHORT).show();
		} else {
			if (TextUtils.isEmpty(password)) {
				Toast.makeText(LoginActivity.this, R.string.input_password, Toast.LENGTH_SHORT).show();
			} else {
				signin(username, password);
			}
		}
	}

	private boolean needsGuide() {
		return MyApplication.getUserInfo().firstOpen == 1;
	}

	/**
	 * finish removes the login screen so that back from the guide does not return here.
	 */
	private void goToGuide() {
		Intent i = new Intent(this, GuideActivity.class);
		i.putExtra("enter", "guider");
		this.startActivity(i);
		finish();
	}

	/**
	 * Sends the user's push id to the push server rather than the main server; the reply comes
	 * back as "syncPushId" and starts the push service.
	 */
	public void uploadPushId() {
		String pushId = MyApplication.getUserInfo().pushId;
		String jsonPackage = PackagePostData.syncPushId(MyApplication.getUserInfo().userId, pushId, 0);
		sendRequestFull("", "syncPushId", MyApplication.pushServerUrl, jsonPackage, null, null);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		if ("signin".equals(message.threadName)) {
			// Uses the fields set when the request was sent, so the stored credentials are the
			// typed ones or the guest pair.
			saveSigninInfo((SigninBean) message.responsebean, this, username, password);
			uploadPushId();

			// Records the account in the local store that LogoutActivity lists for switching; open
			// and close bracket each use of the manager.
			Account account = new Account(username, password);
			CarManager manager = new CarManager();
			manager.open(this);
			manager.saveAccount(account);
			manager.close();

			ClientDataTracker.setUser(getBaseContext(), username);

			// Started by MainActivity, which shows the help or home page itself.
			if (getCallingActivity() != null) {
				setResult(RESULT_OK);
				finish();
			} else if (needsGuide())
				goToGuide();
			else
				goHome();
		} else if ("syncPushId".equals(message.threadName)) {
			MyApplication application = (MyApplication) getApplication();
			application.startPushService();
		}
	}

	public void goHome() {
		Intent mainIntent = new Intent(LoginActivity.this, HomePageActivity.class);
		// CLEAR_TOP drops any activities above an existing home page, and finish closes this
		// screen.
		mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(mainIntent);
		finish();
	}

	@Override
	public void onNetError(OFNetMessage message) {
		super.onNetError(message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 with data prefills both fields from the "loginName" and "passWord"
		// extras; the user still has to press login.
		if (requestCode == 100 && resultCode == RESULT_OK) {
			if (data != null) {
				usernameEdit.setText(data.getStringExtra("loginName"));
				passwordEdit.setText(data.getStringExtra("passWord"));
			}
		} else if (requestCode == loginRequestCode && resultCode == RESULT_OK) {
			goHome();
		}
	}

	/**
	 * Signs in with a fixed guest account and skips the empty-field checks in onClickLogin.
	 */
	public void onClickGuest(View view) {

		username = "cxdemo";
		password = "000000";
		signin(username, password);
	}

	@Override
	public void onBackPressed() {
		// Without isBack, the first press only sets exitPending and shows a toast, and
		// ExitResetTask is posted to run 2000 ms later. A second press while exitPending is still
		// true exits the whole app through AppLifecycle.
		if (isBack) {
			super.onBackPressed();
		} else {
			if (exitPending) {
				AppLifecycle.getInstance().exitApp();
			} else {
				exitPending = true;
				Toast.makeText(this, getString(R.string.double_back_exit), Toast.LENGTH_SHORT).show();
				new Handler().postDelayed(new ExitResetTask(this), 2000);
			}
		}
	}

	/**
	 * Set by the first back press in onBackPressed.
	 */
	boolean exitPending = false;
}
