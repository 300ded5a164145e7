/*
 * Handles taps on a vehicle marker's info window on the public car map. It opens a chat with the
 * vehicle's user when a contact card exists for that user name, and otherwise just closes the
 * window.
 */
package com.tordalia.app.ui.activity;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tordalia.app.bean.VehicleListBean;
import com.tordalia.client.iqprovider.Card;
import com.tordalia.client.util.ChatUtils;

class CarForPublicInfoWindowClickListener implements AMap.OnInfoWindowClickListener {
	final CarForPublicAMapActivity activity;

	CarForPublicInfoWindowClickListener(CarForPublicAMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfoWindowClick(Marker marker) {
		// The marker is matched to its entry in the activity's markerItems, and that entry's data
		// is cast to a Vehicle to get its userName.
		VehicleListBean.Vehicle item = (VehicleListBean.Vehicle) activity.findItemByMarker(activity.markerItems, marker).getData();
		Card card = activity.findCard(item.userName);
		if (card != null) {
			ChatUtils.startChat(activity, item.userName, card.getNickName());
		} else {
			// With no card there is no one to chat with, so the tap only hides the window.
			marker.hideInfoWindow();
		}
	}
}
