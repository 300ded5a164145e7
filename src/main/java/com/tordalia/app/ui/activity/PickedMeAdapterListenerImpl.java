/*
 * Receives the row callback from the adapter with the picked user and vehicle ids and passes them
 * to PickedMeActivity.pickMeUp, after the activity's own userId.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.adapter.PickedMeListener;

/**
 * A row's "pick me up" button: asks that user (and vehicle) to come to the stored location.
 */
class PickedMeAdapterListenerImpl implements PickedMeListener {
	final PickedMeActivity activity;

	PickedMeAdapterListenerImpl(PickedMeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(String pickedUserId, String pickedVehicleId) {
		// The asking user goes first, as pickMeUpList and cleanPickMeUp name the same user.
		activity.pickMeUp(activity.userId, pickedUserId, pickedVehicleId);
	}
}
