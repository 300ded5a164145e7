/*
 * A dialog button handler that answers with status "0" for the vehicleId held by
 * PickedMeLocationMapActivity; the dialog and the button index are not looked at.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

/** "Don't go": tells the server that this car declines the pick-up (status 0). */
class ConfirmNegativeListener implements DialogInterface.OnClickListener {
	final PickedMeLocationMapActivity activity;

	ConfirmNegativeListener(PickedMeLocationMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// echoPickMeUp's two values go out as status and vehicleId.
		activity.echoPickMeUp("0", activity.vehicleId);
	}
}
