/*
 * One tap hands the signed-in user's id and the shown trip's objId to the map screen's shareTrack.
 */
package com.tordalia.app.ui.activity;

import android.view.View;

import com.tordalia.app.MyApplication;

/**
 * Shares the shown trip: asks for its share link as the signed-in user.
 */
class TrackShareClickListener implements View.OnClickListener {
	final RoadRecodeMapActivity activity;

	TrackShareClickListener(RoadRecodeMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.shareTrack(MyApplication.getUserInfo().userId, activity.objId);
	}
}
