/*
 * Process-wide holder for the device location: init creates the single instance, which configures
 * and starts a Baidu LocationClient whose callbacks, through LocationListener, fill the
 * package-private fields the getters read. publishLocation posts the latest fix again on the
 * default EventBus.
 */
package com.tordalia.app.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.tordalia.app.event.LocationEvent;

public class LocationManager {

	/**
	 * Null until init runs, so getInstance returns null before that.
	 */
	private static LocationManager instance;

	private LocationClient locClient;
	boolean firstLocation = true;
	LocationEvent locData;
	String city;
	String address;
	AddressListener addressListener;

	private LocationManager(Context c) {
		locClient = new LocationClient(c);
		locClient.registerLocationListener(new LocationListener(this));
		// Options are applied before start so the first request already uses them; 300000 becomes
		// the scan span between periodic fixes.
		startLocating(300000);
		locClient.start();
		locClient.requestLocation();
	}

	public static LocationManager getInstance() {
		return instance;
	}

	// 按给定间隔配置定位参数并交给定位客户端
	private void startLocating(int interval) {
		Log.i("LocManager", "start loc interval:" + interval);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setAddrType("all");
		option.setCoorType("gcj02");
		option.setScanSpan(interval);
		option.disableCache(true);
		locClient.setLocOption(option);
	}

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
	 * locData stays null until the first fix arrives, and this method and getLongitude dereference
	 * it.
	 */
	public Double getLatitude() {
		return locData.getLatitude();
	}

	public Double getLongitude() {
		return locData.getLongitude();
	}

	public boolean publishLocation() {
		if (locData != null) {
			de.greenrobot.event.EventBus.getDefault().post(locData);
		}
		// Returns false and posts nothing when no fix has arrived yet.
		return locData != null;
	}
}
