/*
 * Holds the car-net account and display name read from the default preferences at construction.
 * The public fields are plain copies and do not follow later changes to the preferences. setUser
 * writes the account only when it differs from the stored one.
 */
package com.tordalia.client.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Who uses the car net on this device: the signed-in account (userAccount, set at every signin
 * through setUser) and the name shown for it (userName, the account until another is stored). Read
 * from the app's default preferences when made.
 */
public class ClientDataTracker {

	static final String KEY_ACCOUNT = "userAccount";
	static final String KEY_NAME = "userName";

	public String userAccount;
	public String userName;

	public ClientDataTracker(SharedPreferences prefs) {
		userAccount = prefs.getString(KEY_ACCOUNT, "");
		// The account is the default, so with no name stored userName equals userAccount; both are
		// "" before any signin.
		userName = prefs.getString(KEY_NAME, userAccount);
	}

	/** Records the signed-in account; a different account drops the previous one's shown name. */
	public static void setUser(Context context, String account) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A null or unchanged account writes nothing, so signing in again keeps the name already
		// stored for that account. Removing the name on a change makes the constructor fall back
		// to the new account.
		if (account != null && !account.equals(prefs.getString(KEY_ACCOUNT, ""))) {
			prefs.edit().putString(KEY_ACCOUNT, account).remove(KEY_NAME).commit();
		}
	}
}
