/*
 * Lists the accounts saved on this device and switches to one of them by reinitialising with the
 * server and then signing in with its stored credentials. Requests are told apart by thread name:
 * "init" leads to "signin", which saves the profile, syncs the push id and opens the home page,
 * while "init2" only stores the config and returns to the login screen. The account field must be
 * set before the "init" reply arrives, because both that reply and the sign-in reply read its
 * username and password.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.SigninBean;
import com.tordalia.app.database.Account;
import com.tordalia.app.database.CarManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.preferences.InitPreferences;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.client.data.ClientDataTracker;
import com.tordalia.oxygen.widget.ConfirmDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class LogoutActivity extends BaseActivtiy {

	private ListView accountListView;

	CarManager carManager;

	ArrayList<Account> accounts;

	AccountListAdapter accountListAdapter;
	InitPreferences appSettings;

	ConfirmDialog deleteAccountDialog;

	Account account;

	/**
	 * 保存初始化返回的系统配置
	 * 
	 * @param result
	 */

	private void saveSysConfig(ResultJson result) {
		// Required keys use getString, which throws JSONException when a key is missing. That
		// skips the commit and the reload, so nothing from a partial config is stored. optString
		// keys fall back to an empty string.
		try {
			JSONObject jsonobject = result.detail.getJSONObject("sysConfig");
			SharedPreferences.Editor editor = InitPreferences.getPreferences(LogoutActivity.this).edit();
			String prefix = "";
			// VecIconDomain alone is optional. Without it, the prefix stays empty and the paths
			// are stored as received. With a domain "A" and a VecIconPath "/b.png", the stored
			// value is "A/b.png".
			try {
				prefix = jsonobject.getString("VecIconDomain");
			} catch (Exception e) {
				e.printStackTrace();
			}

			editor.putString("vehicle_picUrl", prefix + jsonobject.getString("VecIconPath"));
			editor.putString("insuranceLogoPath", prefix + jsonobject.getString("InsuranceLogoPath"));
			editor.putString("emailMsg", result.detail.getString("emailMsg"));
			editor.putString("smsMsg", result.detail.getString("smsMsg"));
			editor.putString("requestToken", result.detail.getString("requestToken"));
			editor.putString("moreExamDetail", jsonobject.getString("moreExamDetail"));
			editor.putString("pinganNavi", jsonobject.optString("pinganNavi"));
			editor.putString("examTime", jsonobject.optString("examTime"));
			editor.putString("picShowInterval", jsonobject.optString("picShowInterval"));
			editor.putString("defaultSpeed", jsonobject.optString("defaultSpeed"));

			editor.putString("WeiChenHuiOperatorCorpId", jsonobject.optString("WeiChenHuiOperatorCorpId"));

			editor.commit();
			// Reloads the held InitPreferences after the commit so that the new requestToken is
			// visible to the sign-in request that follows.
			appSettings.load();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转登入页面
	 * 
	 * @param isBack
	 */
	private void goToLogin(boolean isBack) {
		// isBack is passed on so that LoginActivity's back press returns normally instead of
		// asking for a second press to exit.
		Intent i = new Intent(this, LoginActivity.class);
		i.putExtra("isBack", isBack);
		this.startActivity(i);
	}

	/**
	 * Same request as requestInitAgain; only the thread name differs, and that name picks the
	 * branch in onSuccess.
	 */
	final void requestInit() {
		sendRequest("init", PackagePostData.init(), null);
	}

	/**
	 * The "init2" reply stores the config and leaves for the login screen without signing in.
	 */
	final void requestInitAgain() {
		sendRequest("init2", PackagePostData.init(), null);
	}

	/**
	 * The dialog is built on the first call and reused afterwards.
	 */
	public void showDeleteAccountDialog() {
		if (deleteAccountDialog == null) {
			deleteAccountDialog = new ConfirmDialog(this);
			deleteAccountDialog.setTitleRes(R.string.remind);
			deleteAccountDialog.setMessageRes(R.string.isdelaccount);
			deleteAccountDialog.setOnConfirmListener(new DeleteAccountListener(this));

		}
		deleteAccountDialog.show();
	}

	@Override
	public void onSuccess(OFNetMessage message) {

		if ("init".equals(message.threadName)) {
			saveSysConfig(message.rjson);

			SharedPreferences.Editor editor = AppPrefs.getPreferences(LogoutActivity.this).edit();
			// Clears the stored car list and the current car so that nothing from the previous
			// account remains while the new sign-in runs.
			editor.putString("mycars", "");
			editor.commit();

			MyApplication.setCurrentCar((CarInfo) null);

			String username = account.getUsername();
			String password = account.getPassword();

			showMessageDialog("", "signin");
			// Signs in with the selected account's stored credentials and the token just saved;
			// the reply returns as "signin".
			sendRequest("signin", PackagePostData.signin(username, password, MyApplication.getInitPreferences().requestToken), SigninBean.class);

		} else if ("init2".equals(message.threadName)) {
			saveSysConfig(message.rjson);
			goToLogin(true);
			// onBackPressed here only finishes, closing this screen behind the login screen.
			onBackPressed();

		} else if (message.threadName.equals("signin")) {

			// Saves the credentials from the account field, not from the server reply.
			LoginActivity.saveSigninInfo((SigninBean) message.responsebean, this, account.getUsername(), account.getPassword());

			carManager.open(this);
			carManager.saveAccount(account);
			carManager.close();
			accountListAdapter.notifyDataSetChanged();

			// 推送
			requestSyncPushId();
			// Clears the application-wide data cache so that screens reload for the new user.
			MyApplication.dataCache.clear();
			ClientDataTracker.setUser(getBaseContext(), account.getUsername());

			Intent i = new Intent(this, HomePageActivity.class);
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			this.startActivity(i);
			finish();
		} else if (message.threadName.equals("syncPushId")) {
			MyApplication application = (MyApplication) getApplication();
			// Stopping before starting restarts the push service under the account just signed in.
			application.stopPushService();
			application.startPushService();
		}
	}

	public void requestSyncPushId() {
		String pushId = MyApplication.getUserInfo().pushId;
		String jsonPackage = PackagePostData.syncPushId(MyApplication.getUserInfo().userId, pushId, 0);
		sendRequestFull("", "syncPushId", MyApplication.pushServerUrl, jsonPackage, null, null);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		// Only a failed sign-in is handled. Because super is not called, failures of other
		// requests produce nothing here. The login screen opens without isBack.
		if (message.threadName.equals("signin")) {
			Intent i = new Intent(this, LoginActivity.class);
			this.startActivity(i);
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.logout);

		setTitleText(getString(R.string.accountmag));

		addActionItemRight(R.string.addaccount, new AddAccountClickListener(this));

		appSettings = MyApplication.getInitPreferences();
		accountListView = (ListView) findViewById(R.id.userlist);
		carManager = new CarManager();
		carManager.open(this);
		// Accounts are read once, when the screen is created; the adapter shows this list.
		accounts = carManager.getAccounts();
		carManager.close();
		accountListAdapter = new AccountListAdapter(this, accounts);
		accountListView.setAdapter(accountListAdapter);
		accountListView.setOnItemClickListener(new CarItemClickListener(this));
		accountListView.setOnItemLongClickListener(new AccountLongClickListener(this));
	}

}
