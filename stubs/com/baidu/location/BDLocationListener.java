// Stand-in for the location SDK's listener interface; not the real library.
package com.baidu.location;

/** Registered with {@link LocationClient#registerLocationListener}; called on the UI thread. */
public interface BDLocationListener {

	/** A location was received. */
	void onReceiveLocation(BDLocation location);

	/** Points of interest near a location; this stand-in never calls it. */
	void onReceivePoi(BDLocation location);
}
