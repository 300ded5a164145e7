/*
 * Click handler bound to one POI result; it reads the adapter's listener on every tap.
 */
package com.tordalia.app.adapter;

import android.view.View;

import com.tordalia.app.info.PoiResult;
import com.tordalia.app.util.AppUtils;

/**
 * Calls a POI: through the adapter's listener when one is set, else straight to the dialer.
 */
class PoiTelClickListener implements View.OnClickListener {
	final PoiSearchAdapter adapter;
	private final PoiResult item;

	PoiTelClickListener(PoiSearchAdapter adapter, PoiResult item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Checked at tap time, so a listener set later still takes over from the direct call.
		if (adapter.listener != null) {
			adapter.listener.onPoiCall(item);
		} else {
			AppUtils.callPhone(adapter.activity, item.tele);
		}
	}
}
