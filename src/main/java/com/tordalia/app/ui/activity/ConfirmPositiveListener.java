/*
 * A dialog button handler that answers with status "1" for the vehicleId held by
 * PickedMeLocationMapActivity; the dialog and the button index are not looked at.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

/** "Go": tells the server that this car goes to pick the person up (status 1). */
class ConfirmPositiveListener implements DialogInterface.OnClickListener {
	final PickedMeLocationMapActivity activity;

	ConfirmPositiveListener(PickedMeLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// echoPickMeUp's two values go out as status and vehicleId.
		activity.echoPickMeUp("1", activity.vehicleId);
	}
}
