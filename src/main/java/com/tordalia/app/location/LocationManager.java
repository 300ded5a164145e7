package com.tordalia.app.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.e;
import com.baidu.location.k;
import com.tordalia.app.event.LocationEvent;

/**
 * Single shared instance; getInstance returns null until init has run.
 */
public class LocationManager {

	private static LocationManager instance;

	private e locClient;
	boolean firstLocation = true;
	LocationEvent locData;
	String city;
	String address;
	AddressListener addressListener;

	private LocationManager(Context c) {
		locClient = new e(c);
		locClient.b(new LocationListener(this));
		startLocating(300000);
		locClient.d();
		locClient.b();
	}

	public static LocationManager getInstance() {
		return instance;
	}

	// 按给定间隔配置定位参数并交给定位客户端
	private void startLocating(int interval) {
		Log.i("LocManager", "start loc interval:" + interval);
		k option = new k();
		option.a(true);
		option.b("all");
		option.a("gcj02");
		option.a(interval);
		option.b(true);
		locClient.a(option);
	}

	/**
	 * Each call builds a new manager and replaces the previous instance.
	 */
	public static void init(Context c) {
		instance = new LocationManager(c);
	}

	public void setAddressListener(AddressListener addressListener) {
		this.addressListener = addressListener;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	/**
	 * Both coordinate getters need locData, which stays null until the first callback.
	 */
	public Double getLatitude() {
		return locData.getLatitude();
	}

	public Double getLongitude() {
		return locData.getLongitude();
	}

	/**
	 * Sends nothing and returns false until a location has arrived.
	 */
	public boolean publishLocation() {
		if (locData != null) {
			de.greenrobot.event.EventBus.getDefault().post(locData);
		}
		return locData != null;
	}
}
