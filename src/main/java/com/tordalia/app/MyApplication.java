/*
 * Sets up process-wide state when the app starts. It builds every server URL from one base, reads
 * device info, and creates the shared preference objects that the many static getters hand out.
 * Most state lives in static fields, so getters called before onCreate see nulls or fail.
 * getInstance and getConfig refresh instance fields from the preferences on each call, and
 * setCurrentCar and updateCarInfo write car choices back to shared preferences. One static map
 * lets screens pass objects to one another, and another holds unread counts that getMessageCount
 * sums.
 */
package com.tordalia.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.location.LocationManager;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.preferences.InitPreferences;
import com.tordalia.oxygen.util.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Application: holds the server URLs (read from string resources, see res/values/server.xml), the
 * signed-in user's stored data (one AppPrefs object however a screen names it), the current car, the
 * config screens read, and a small in-memory cache that screens hand objects over through.
 */
public class MyApplication extends Application {

	/** Sent when the unread message counts change; HomePageActivity and MessageTypeActivity listen. */
	public static final String ACTION_MESSAGE_COUNT = "com.tordalia.msg.receiver";

	/**
	 * Application context, set in onCreate; the static methods that write preferences and send
	 * broadcasts use it.
	 */
	public static Context context;
	public static MyApplication instance;

	/**
	 * The URL fields below are all built by useServer from one base, and they stay null until it
	 * first runs.
	 */
	public static String requestUrl;
	public static String serverUrl;
	public static String pushServerUrl;
	public static String fileServerUrl;
	public static String vipServer;
	public static String serviceUrl;
	public static String accountServiceKey;
	public static String peccQueryUrl;
	public static String helpServiceUrl;
	public static String serviceTipUrl;

	public static String userAgent;
	public static String sdk;
	public static String imei;
	public static String imsi;

	public static int screenWidth;
	public static int screenHeight;
	public static float defaultZoom = 15f;
	public static File cameraFile;

	/** Unread message counts by message type. */
	public static HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();
	/** Objects handed from one screen to the next. */
	public static HashMap<String, Object> dataCache = new HashMap<String, Object>();

	// Config (getConfig, getAppConfig and getServerConfig all return this instance).
	public String imageBaseUrl;
	public String imageServer;
	public String refreshInterval;
	public String examTimeout;
	public String accountId;
	public String shareText;

	/**
	 * Created once in onCreate; every AppPrefs getter below returns this same object.
	 */
	private static AppPrefs appPrefs;
	private static InitPreferences initPreferences;
	/**
	 * Kept only in memory; setCurrentCar also stores the car's objId in preferences.
	 */
	private static CarInfo currentCar;

	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		// instance is set before useServer is called, so useServer can also fill the image URL
		// fields.
		instance = this;
		useServer(getString(R.string.server_base));
		shareText = getString(R.string.share_text);
		userAgent = Build.MODEL;
		sdk = String.valueOf(Build.VERSION.SDK_INT);
		// getInstance and getConfig dereference these preference objects, so they must not be
		// called before this point.
		appPrefs = new AppPrefs(this);
		initPreferences = new InitPreferences(this);
		LocationManager.init(this);
	}

	/** Points every server URL at the given base, e.g. http://127.0.0.1:8089. */
	public static void useServer(String base) {
		requestUrl = base + "/request";
		serverUrl = base + "/server";
		pushServerUrl = base + "/push";
		fileServerUrl = base + "/file";
		vipServer = base + "/vip";
		serviceUrl = base + "/service";
		accountServiceKey = base + "/account";
		peccQueryUrl = base + "/pecc";
		helpServiceUrl = base + "/help/service.html";
		serviceTipUrl = base + "/help/tip.html";
		// A call made before onCreate has no instance, so it sets only the static URLs and leaves
		// the image URLs unset.
		if (instance != null) {
			instance.imageBaseUrl = base + "/image/";
			instance.imageServer = instance.imageBaseUrl;
		}
	}

	/** The application, its accountId being the signed-in user's id. */
	public static MyApplication getInstance() {
		// Reads userId on every call rather than caching it, and throws NullPointerException if
		// called before onCreate.
		instance.accountId = appPrefs.userId;
		return instance;
	}

	public static AppPrefs getAppPrefs() {
		return appPrefs;
	}

	public static AppPrefs getUserInfo() {
		return appPrefs;
	}

	public static AppPrefs getLoginInfo() {
		return appPrefs;
	}

	public static AppPrefs getSettings() {
		return appPrefs;
	}

	public static AppPrefs getUserPrefs() {
		return appPrefs;
	}

	public static AppPrefs getUserData() {
		return appPrefs;
	}

	public static AppPrefs getAppInfo() {
		return appPrefs;
	}

	public static AppPrefs getAppSettings() {
		return appPrefs;
	}

	public static AppPrefs getCarData() {
		return appPrefs;
	}

	public static InitPreferences getInitPreferences() {
		return initPreferences;
	}

	/** The config that init stored, read into this instance's config fields. */
	public static MyApplication getConfig() {
		// Copied from the init preferences on each call. picShowInterval becomes refreshInterval,
		// and examTime becomes examTimeout.
		instance.refreshInterval = initPreferences.picShowInterval;
		instance.examTimeout = initPreferences.examTime;
		return instance;
	}

	public static MyApplication getAppConfig() {
		return getConfig();
	}

	public static MyApplication getServerConfig() {
		return getConfig();
	}

	public static CarInfo getCurrentCar() {
		return currentCar;
	}

	public static CarInfo getCarInfo() {
		return currentCar;
	}

	public static CarInfo getCurrentVehicle() {
		return currentCar;
	}

	public static CarInfo getCurrentData() {
		return currentCar;
	}

	/** Makes the car current and remembers it as the user's default car. */
	public static void setCurrentCar(CarInfo car) {
		currentCar = car;
		// Writes to the preferences returned by AppPrefs.getPrefs, under the key defaultPrivObjId.
		// A null car stores an empty string.
		SharedPreferences.Editor editor = AppPrefs.getPrefs(context).edit();
		editor.putString("defaultPrivObjId", car == null ? "" : car.objId);
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

	/** Replaces the stored car with the same objId, and the current car if it is that one. */
	public static void updateCarInfo(CarInfo car) {
		// Edits the list held by appPrefs in place, so readers of carList see the new car even
		// before the JSON is saved.
		ArrayList<CarInfo> cars = appPrefs.carList;
		for (int i = 0; i < cars.size(); i++) {
			// Every entry with a matching non-null objId is replaced, so duplicates are all
			// updated. A car whose objId is not in the list is not added.
			if (cars.get(i).objId != null && cars.get(i).objId.equals(car.objId))
				cars.set(i, car);
		}
		SharedPreferences.Editor editor = AppPrefs.getPrefs(context).edit();
		// The whole list is serialized again as JSON under the key mycars.
		editor.putString("mycars", JsonUtils.toJson(cars));
		editor.commit();
		// Matched by objId, so a fresh object for the same car also replaces the current one.
		if (currentCar != null && car.objId != null && car.objId.equals(currentCar.objId))
			currentCar = car;
	}

	/**
	 * Nothing in this class removes entries, so a stored object stays referenced until its key is
	 * overwritten.
	 */
	public static void putData(String key, Object value) {
		dataCache.put(key, value);
	}

	/**
	 * getData, getCached and getCachedObject do the same lookup; a missing key gives null.
	 */
	public static Object getData(String key) {
		return dataCache.get(key);
	}

	public static Object getCached(String key) {
		return dataCache.get(key);
	}

	public static Object getCachedObject(String key) {
		return dataCache.get(key);
	}

	public static int getMessageCount() {
		// Sums the counts of every type and takes a null count as zero; for example, {a:2, b:null,
		// c:3} gives 5.
		int count = 0;
		for (Integer c : unreadCounts.values())
			count += c == null ? 0 : c;
		return count;
	}

	public static void notifyUnreadCountChanged() {
		// The broadcast carries no extras, so receivers read the counts from unreadCounts or
		// getMessageCount.
		context.sendBroadcast(new Intent(ACTION_MESSAGE_COUNT));
	}

	/** Starts the signed-in user's services. */
	public void loadUserSession() {
		startPushService();
	}

	/** The guest account gets no push messages. */
	public void loadDemoSession() {
		stopPushService();
	}

	public void startPushService() {
		com.tordalia.push.PushService.start(this);
	}

	public void stopPushService() {
		com.tordalia.push.PushService.stop(this);
	}
}
