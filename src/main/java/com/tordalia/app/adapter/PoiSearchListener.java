/*
 * Lets a screen handle calls to a POI instead of the direct dialer.
 */
package com.tordalia.app.adapter;

import com.tordalia.app.info.PoiResult;

/**
 * Told when the phone button of a POI row is tapped.
 */
public interface PoiSearchListener {
	void onPoiCall(PoiResult poi);
}
