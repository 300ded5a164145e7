/*
 * Callback that receives the user id and vehicle id of the row whose pick button was clicked.
 */
package com.tordalia.app.adapter;

public interface PickedMeListener {
	void onClick(String pickedUserId,String pickedVehicleId);
}
