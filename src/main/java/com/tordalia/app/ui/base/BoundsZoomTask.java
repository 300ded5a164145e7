/*
 * Runnable that animates a BaseAMapActivity camera so that every point in a LatLngBounds builder
 * fits on screen, with padding taken from R.dimen.mapbounds_padding.
 */
package com.tordalia.app.ui.base;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.apai.xfinder4personal.cxtx.R;

class BoundsZoomTask implements Runnable {
	private final LatLngBounds.Builder builder;
	final BaseAMapActivity activity;

	BoundsZoomTask(BaseAMapActivity activity, LatLngBounds.Builder builder) {
		this.activity = activity;
		this.builder = builder;
	}

	@Override
	public void run() {
		// getDimension gives pixels as a float, truncated here, so 20.5 px becomes 20.
		int padding = (int) this.activity.getResources().getDimension(
				R.dimen.mapbounds_padding);
		// The builder is built only when the task runs, so points added after construction still
		// count.
		CameraUpdate update = CameraUpdateFactory.newLatLngBounds(
				this.builder.build(), padding);
		this.activity.animateCamera(update, null);
		CameraUpdateFactory.zoomIn();
	}
}
