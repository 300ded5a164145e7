/*
 * Mirrors the preferences file into public fields. load reads every key with an empty default, and
 * the constructor registers this object as a change listener, so any write to the file reloads all
 * fields. defaultAuthId, defaultVspId, defaultCity and shopName are not separate keys; load copies
 * them from authId, vspId, cityId and storeName each time. Any value assigned to a field in code
 * therefore lasts only until the next change to the file.
 */
package com.tordalia.app.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tordalia.app.bean.CarInfo;
import com.tordalia.oxygen.util.JsonUtils;

import java.util.ArrayList;

/**
 * The signed-in user's stored data. One instance lives in MyApplication; it reloads itself whenever
 * the preferences file changes, so what LoginActivity.saveSigninInfo writes is read at once.
 */
public class AppPrefs implements SharedPreferences.OnSharedPreferenceChangeListener {

	public static String prefsFileName = "userpre";

	public static SharedPreferences getPreferences(Context c) {
		// Mode 0 is MODE_PRIVATE; every caller opens the same named file, so all instances see the
		// same data.
		return c.getSharedPreferences(prefsFileName, 0);
	}

	public static SharedPreferences getPrefs(Context c) {
		return getPreferences(c);
	}

	SharedPreferences prefs;

	public String userName;
	public String password;
	public String name;
	public String userId;
	public String customerId;
	public String mobile;
	public String email;
	public String corpId;
	public String authId;
	public String defaultAuthId;
	public String vspId;
	public String defaultVspId;
	public String cityId;
	public String cityName;
	public String defaultCity;
	public String pushId;
	public String accessToken;
	public String accessTokenSecret;
	public String appKey;
	public String appSecret;
	public String storeId;
	public String storeName;
	public String shopName;
	public String sosDeptScope;
	public String sosDeptArea;
	public String savedObjId;
	/** 1 until this user has seen the first-use help. */
	public int firstOpen;
	public ArrayList<CarInfo> carList = new ArrayList<CarInfo>();

	public AppPrefs(Context c) {
		prefs = getPreferences(c);
		load();
		// Android keeps preference listeners by weak reference, so this object must stay
		// referenced for reloads to keep happening.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	public void load() {
		userName = prefs.getString("username", "");
		password = prefs.getString("password", "");
		name = prefs.getString("realName", "");
		userId = prefs.getString("userId", "");
		customerId = prefs.getString("customerId", "");
		mobile = prefs.getString("mobile", "");
		email = prefs.getString("email", "");
		corpId = prefs.getString("corpId", "");
		authId = prefs.getString("authId", "");
		defaultAuthId = authId;
		vspId = prefs.getString("vspId", "");
		defaultVspId = vspId;
		cityId = prefs.getString("cityId", "");
		cityName = prefs.getString("cityName", "");
		defaultCity = cityId;
		pushId = prefs.getString("pushId", "");
		accessToken = prefs.getString("accessToken", "");
		accessTokenSecret = prefs.getString("accessTokenSecret", "");
		// Several keys differ from their field names: appKey and appSecret come from the
		// authorized token keys, name from realName, and savedObjId from defaultPrivObjId.
		appKey = prefs.getString("authorizedToken", "");
		appSecret = prefs.getString("authorizedTokenSecret", "");
		storeId = prefs.getString("storeId", "");
		storeName = prefs.getString("storeName", "");
		shopName = storeName;
		sosDeptScope = prefs.getString("sosDeptScope", "");
		sosDeptArea = prefs.getString("sosDeptArea", "");
		savedObjId = prefs.getString("defaultPrivObjId", "");
		// The key joins a fixed prefix with userName, so each user keeps a separate flag; userName
		// must therefore be loaded before this line, as it is above.
		firstOpen = prefs.getInt("1.0_" + userName, 1);
		String cars = prefs.getString("mycars", "");
		// An empty string skips parsing, and a null result from fromJson is replaced too, so
		// carList is never null after load.
		ArrayList<CarInfo> list = TextUtils.isEmpty(cars) ? null
				: JsonUtils.<ArrayList<CarInfo>> fromJson(cars, new CarInfoListToken().getType());
		carList = list != null ? list : new ArrayList<CarInfo>();
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Android calls this once for each changed key, so a commit that touches several keys
		// reloads every field several times.
		load();
	}
}
