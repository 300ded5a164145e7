/*
 * Receives Baidu location fixes for PickedMeActivity and writes the converted coordinates and the
 * address into its fields and its address view.
 */
package com.tordalia.app.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tordalia.oxygen.geo.CoordinateConverter;
import com.tordalia.oxygen.geo.GeoPoint;

/**
 * Takes the device's location as the pick-me-up place until the user picks one on the map. The
 * client is asked for bd09ll coordinates, so the fix is converted the same way as a picked point.
 */
class LocationReceiveListener implements BDLocationListener {
	final PickedMeActivity activity;

	LocationReceiveListener(PickedMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix leaves the last location and address as they were.
		if (location == null) {
			return;
		}
		GeoPoint geoPoint = CoordinateConverter.convert(new GeoPoint(location.getLatitude(), location.getLongitude()));
		// Coordinates are kept as strings on the activity, longitude from x and latitude from y of
		// the converted point.
		activity.longitude = String.valueOf(geoPoint.x);
		activity.latitude = String.valueOf(geoPoint.y);
		activity.address = location.getAddrStr();
		activity.addressView.setText(activity.address);
	}

	@Override
	public void onReceivePoi(BDLocation location) {
	}
}
