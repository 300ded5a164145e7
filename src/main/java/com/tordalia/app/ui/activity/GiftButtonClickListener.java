/*
 * Starts VipActivity for the level of the card shown in VipDetailActivity, passing
 * cardInfo.detail.levelId as the "levelId" extra.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the member institutions of the card's level.
 */
class GiftButtonClickListener implements View.OnClickListener {
	final VipDetailActivity activity;

	GiftButtonClickListener(VipDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, VipActivity.class);
		// The level is read at click time, so cardInfo and its detail must be loaded before the
		// button is tapped.
		intent.putExtra("levelId", activity.cardInfo.detail.levelId);
		activity.startActivity(intent);
	}
}
