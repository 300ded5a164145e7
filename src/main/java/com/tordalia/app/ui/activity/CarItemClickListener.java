/*
 * Handles list taps for two screens: the constructor used decides which activity field is set, and
 * each callback returns at once when its own activity is null. onCarClick passes only the car's
 * recUid to the detail screen. onItemClick stores the tapped Account on LogoutActivity and then
 * calls its requestInit.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarItemListener;
import com.tordalia.app.bean.SecondHandCarBean.SecondHandCar;
import com.tordalia.app.database.Account;

/**
 * Serves two lists. In SecondHandCarActivity (as its CarItemListener) a tapped car opens its
 * detail. In LogoutActivity (as the list's item listener) a tapped stored account is signed in
 * (init, then signin with its password); the account already signed in stays as it is.
 */
class CarItemClickListener implements CarItemListener, AdapterView.OnItemClickListener {
	/**
	 * Exactly one of these two fields is non-null, fixed by the constructor chosen.
	 */
	final SecondHandCarActivity secondHandActivity;
	final LogoutActivity logoutActivity;

	CarItemClickListener(SecondHandCarActivity activity) {
		this.secondHandActivity = activity;
		this.logoutActivity = null;
	}

	CarItemClickListener(LogoutActivity activity) {
		this.secondHandActivity = null;
		this.logoutActivity = activity;
	}

	@Override
	public void onCarClick(SecondHandCar car) {
		if (secondHandActivity == null || car == null)
			return;
		Intent intent = new Intent(secondHandActivity, SecondHandCarDetailActivity.class);
		intent.putExtra("recUid", car.recUid);
		secondHandActivity.startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (logoutActivity == null)
			return;
		// The item comes from the parent's adapter and is cast to Account; a null item does
		// nothing.
		Account account = (Account) parent.getItemAtPosition(position);
		if (account == null)
			return;
		// Compares usernames with the signed-in user; a match only shows a toast and leaves
		// LogoutActivity.account unchanged.
		if (account.getUsername().equals(MyApplication.getUserInfo().userName)) {
			Toast.makeText(logoutActivity, R.string.account_is_current, Toast.LENGTH_SHORT).show();
			return;
		}
		logoutActivity.account = account;
		logoutActivity.requestInit();
	}
}
