/*
 * Receives fixes from the Baidu location client and writes them into the shared LocationManager
 * fields. Each callback replaces the current fix, only the first fix goes to CardManager, and the
 * address listener hears only about changed addresses.
 */
package com.tordalia.app.location;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tordalia.app.MyApplication;
import com.tordalia.app.event.LocationEvent;
import com.tordalia.client.data.CardManager;

class LocationListener implements BDLocationListener {
	final LocationManager manager;

	LocationListener(LocationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {

		String addr = location.getAddrStr();
		manager.city = location.getCity();
		manager.locData = LocationEvent.create(location.getLatitude(), location.getLongitude());
		manager.locData.setAddress(addr);

		if (manager.firstLocation) {
			CardManager.getInstance().reportLocation(MyApplication.instance, manager.locData);
			manager.firstLocation = false;
		}

		Log.i("LocManager", "onReceiveLocation:" + manager.locData);
		// Addresses A, A, B in turn notify the listener twice, first with A and then with B; a
		// null address never overwrites the stored one.
		if (addr == null || addr.equals(manager.address))
			return;

		manager.address = addr;
		if (manager.addressListener != null)
			manager.addressListener.onCityChanged(addr);
	}

}
