// Stand-in for the map SDK (a renderer, not rebuilt).
package com.amap.api.maps;

import android.location.Location;

/**
 * Where the map's my-location layer gets its position: AMap activates the source while the layer
 * is enabled, and the source hands each position to the listener it was given.
 */
public interface LocationSource {

	interface OnLocationChangedListener {
		void onLocationChanged(Location location);
	}

	void activate(OnLocationChangedListener listener);

	void deactivate();
}
