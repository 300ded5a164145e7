/*
 * Receives the phone-button callback from the list adapter and dials the place's tele number
 * through AppUtils.callPhone, with the list activity as the context.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.adapter.PoiSearchListener;
import com.tordalia.app.info.PoiResult;
import com.tordalia.app.util.AppUtils;

/**
 * Calls a listed place from its row's phone button.
 */
class PoiAdapterListener implements PoiSearchListener {
	final PoiSearchListActivity activity;

	PoiAdapterListener(PoiSearchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPoiCall(PoiResult poi) {
		AppUtils.callPhone(activity, poi.tele);
	}
}
