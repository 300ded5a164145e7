/*
 * Delegates entirely to AppLifecycle.getInstance().exitApp() when the posted task runs.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.AppLifecycle;

/**
 * Posted by ValuateVehicleActivity after the vehicle's services were set up: it closes the app's
 * remaining screens, so the next start reads the new setup.
 */
class ExitRunnable implements Runnable {
	final ValuateVehicleActivity activity;

	ExitRunnable(final ValuateVehicleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		AppLifecycle.getInstance().exitApp();
	}
}
