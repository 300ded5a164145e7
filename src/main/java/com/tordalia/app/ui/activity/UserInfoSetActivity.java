/*
 * Shows the user's settings as SettingItems and routes each tap to a dialog. Each dialog's input
 * is checked, then sent with sendRequestWithParam under a thread name, with the input itself
 * passed along as the request's param. onSuccess matches the thread name, stores that param in the
 * signin preferences, redraws the rows with showUser and toasts the server's note.
 */
package com.tordalia.app.ui.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.database.Account;
import com.tordalia.app.database.CarManager;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.CityItem;
import com.tordalia.app.ui.dialog.CitySelectListener;
import com.tordalia.app.ui.dialog.CityStoreDialog;
import com.tordalia.app.ui.widget.SettingItem;

import java.util.Calendar;

/**
 * 个人信息: the signed-in user's mobile, birthday and city (each changed with modUser through the
 * updateUserInfo builders) and the password (changePassword). What the server accepts is stored
 * with the signin data, and a new password also in the stored account, so the next automatic
 * signin uses it.
 */
public class UserInfoSetActivity extends BaseActivtiy implements View.OnClickListener, CitySelectListener,
		DatePickerDialog.OnDateSetListener {

	/**
	 * The four rows; onClick tells them apart by comparing the clicked view with these fields by
	 * identity.
	 */
	SettingItem mobileItem;
	SettingItem birthdayItem;
	SettingItem cityItem;
	SettingItem passwordItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info_set);
		setTitleRes(R.string.userinfo_title);
		((TextView) findViewById(R.id.tv_userinfo_name)).setText(MyApplication.getUserInfo().userName);
		mobileItem = (SettingItem) findViewById(R.id.item_mobile);
		birthdayItem = (SettingItem) findViewById(R.id.item_birthday);
		cityItem = (SettingItem) findViewById(R.id.item_city);
		passwordItem = (SettingItem) findViewById(R.id.item_password);
		// One listener, this activity, serves all four rows.
		for (SettingItem item : new SettingItem[] { mobileItem, birthdayItem, cityItem, passwordItem })
			item.setOnClickListener(this);
		showUser();
	}

	/**
	 * The birthday is read straight from these preferences, while mobile and city come from
	 * MyApplication.getUserInfo().
	 */
	private SharedPreferences prefs() {
		return AppPrefs.getPrefs(this);
	}

	private void showUser() {
		AppPrefs user = MyApplication.getUserInfo();
		mobileItem.setSummary(user.mobile);
		birthdayItem.setSummary(prefs().getString("birthday", ""));
		cityItem.setSummary(user.cityName);
	}

	@Override
	public void onClick(View v) {
		if (v == mobileItem) {
			showMobileDialog();
		} else if (v == birthdayItem) {
			Calendar c = Calendar.getInstance();
			String birthday = prefs().getString("birthday", "");
			// Only a stored yyyy-MM-dd value presets the picker; otherwise it opens on today.
			// Characters 0–3 are the year, 5–6 the month, which gets minus one because Calendar
			// counts months from 0, and 8–9 the day.
			if (birthday.matches("\\d{4}-\\d{2}-\\d{2}"))
				c.set(Integer.parseInt(birthday.substring(0, 4)), Integer.parseInt(birthday.substring(5, 7)) - 1,
						Integer.parseInt(birthday.substring(8, 10)));
			new DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
		} else if (v == cityItem) {
			CityStoreDialog dialog = new CityStoreDialog(this, getString(R.string.userinfo_city));
			dialog.setListener(this);
			dialog.show();
		} else if (v == passwordItem) {
			showPasswordDialog();
		}
	}

	private void showMobileDialog() {
		final EditText input = new EditText(this);
		// Phone keyboard, prefilled with the current mobile.
		input.setInputType(InputType.TYPE_CLASS_PHONE);
		input.setText(MyApplication.getUserInfo().mobile);
		new AlertDialog.Builder(this).setTitle(R.string.userinfo_mobile).setView(input)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						changeMobile(input.getText().toString().trim());
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	void changeMobile(String mobile) {
		// Only an 11-digit number starting with 1 passes. Ten digits, a leading 0 or a space
		// inside are refused with a toast before anything is sent.
		if (!mobile.matches("1\\d{10}")) {
			Toast.makeText(this, R.string.mobile_invalid, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog's tag and the request's thread name are the same string, and onSuccess
		// branches on that name.
		showMessageDialog(getString(R.string.userinfo_saving), "updateUserInfoMobile");
		// The mobile itself is the param, so onSuccess stores exactly what was sent.
		sendRequestWithParam("updateUserInfoMobile", PackagePostData.updateUserInfoMobile(MyApplication.getUserInfo().userName,
				mobile), null, mobile);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// Picker months start at 0, so month 0 with day 9 gives "-01-09".
		String birthday = String.format(java.util.Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth);
		showMessageDialog(getString(R.string.userinfo_saving), "updateUserInfoBrithDay");
		// The thread name here must be spelled exactly as in onSuccess, or the reply is ignored
		// there.
		sendRequestWithParam("updateUserInfoBrithDay", PackagePostData.updateUserInfoBrithDay(MyApplication.getUserInfo().userName,
				birthday), null, birthday);
	}

	/** The server knows each city's province, so only the city goes out. */
	@Override
	public void onCitySelected(CityItem item) {
		showMessageDialog(getString(R.string.userinfo_saving), "updateUserInfoCity");
		// The whole CityItem is the param, so onSuccess can store both the city id and the city
		// name.
		sendRequestWithParam("updateUserInfoCity", PackagePostData.updateUserInfoCity(item.cityId, null,
				MyApplication.getUserInfo().userName), null, item);
	}

	private void showPasswordDialog() {
		final View form = getLayoutInflater().inflate(R.layout.dialog_change_password, null);
		new AlertDialog.Builder(this).setTitle(R.string.userinfo_password).setView(form)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						changePassword(text(form, R.id.et_old_password), text(form, R.id.et_new_password),
								text(form, R.id.et_new_password2));
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}

	/**
	 * Values are trimmed, so leading or trailing spaces in a password are dropped before comparing
	 * and sending.
	 */
	private static String text(View form, int id) {
		return ((EditText) form.findViewById(id)).getText().toString().trim();
	}

	void changePassword(String oldPassword, String newPassword, String again) {
		// The checks run in order: either password empty, then the two new entries differing. An
		// empty repeat never equals a non-empty new password, so it fails the second check.
		if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
			Toast.makeText(this, R.string.input_password, Toast.LENGTH_SHORT).show();
		} else if (!newPassword.equals(again)) {
			Toast.makeText(this, R.string.password_mismatch, Toast.LENGTH_SHORT).show();
		} else {
			showMessageDialog(getString(R.string.userinfo_saving), "changePassword");
			// The new password is the param and is stored only once the server accepts it.
			sendRequestWithParam("changePassword", PackagePostData.changePassword(MyApplication.getUserInfo().userName,
					oldPassword, newPassword), null, newPassword);
		}
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// One editor serves all branches; an unknown thread name returns before commit, so nothing
		// is written.
		SharedPreferences.Editor editor = prefs().edit();
		if ("updateUserInfoMobile".equals(message.threadName)) {
			editor.putString("mobile", (String) message.object);
		} else if ("updateUserInfoBrithDay".equals(message.threadName)) {
			editor.putString("birthday", (String) message.object);
		} else if ("updateUserInfoCity".equals(message.threadName)) {
			CityItem city = (CityItem) message.object;
			editor.putString("cityId", city.cityId);
			editor.putString("cityName", city.cityName);
		} else if ("changePassword".equals(message.threadName)) {
			String password = (String) message.object;
			editor.putString("password", password);
			// The database is opened only for this one account save and closed right after it.
			CarManager manager = new CarManager();
			manager.open(this);
			manager.saveAccount(new Account(MyApplication.getUserInfo().userName, password));
			manager.close();
		} else {
			return;
		}
		// commit writes synchronously, so showUser reads the new values back.
		editor.commit();
		showUser();
		Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_SHORT).show();
	}
}
