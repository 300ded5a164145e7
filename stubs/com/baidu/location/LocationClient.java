// Stand-in for the location SDK's location client; not the real library.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * A location client with no device behind it. When it is started ({@link #start()}) or, while
 * started, asked for a location ({@link #requestLocation()}), it posts one location to the main Looper and
 * hands it to every registered listener ({@link BDLocationListener#onReceiveLocation}).
 * <p>
 * The location comes from a setting, read at each report: first {@link #setLocation}, else the
 * system properties "location.latitude", "location.longitude", "location.city" and
 * "location.address" (each one missing or unreadable falls back on its default), else the
 * default point 23.129, 113.264 in Guangzhou.
 */
public final class LocationClient {

	private static final double DEFAULT_LATITUDE = 23.129;
	private static final double DEFAULT_LONGITUDE = 113.264;
	/** "Guangzhou" in the app's language. */
	private static final String DEFAULT_CITY = "\u5e7f\u5dde";
	/** "Guangzhou, Guangdong" in the app's language. */
	private static final String DEFAULT_ADDRESS = "\u5e7f\u4e1c\u7701\u5e7f\u5dde\u5e02";

	private static BDLocation givenLocation;

	private final List<BDLocationListener> listeners = new ArrayList<>();
	private volatile boolean started;
	private LocationClientOption options;

	/**
	 * The context is ignored, where the real client needs it to reach its location service.
	 */
	public LocationClient(Context context) {
	}

	/**
	 * Sets the location every client reports from now on (a test's call); it takes precedence over
	 * the system properties.
	 */
	public static synchronized void setLocation(double latitude, double longitude, String city, String address) {
		givenLocation = new BDLocation(latitude, longitude, city, address);
	}

	/** Forgets a location given to {@link #setLocation}, so the properties or the default apply again. */
	public static synchronized void clearLocation() {
		givenLocation = null;
	}

	/** Registers a listener (once). */
	public void registerLocationListener(BDLocationListener listener) {
		synchronized (listeners) {
			if (listener != null && !listeners.contains(listener)) {
				listeners.add(listener);
			}
		}
	}

	/** Sets the options (kept; they do not change the reported location). */
	public void setLocOption(LocationClientOption options) {
		// The options are only stored. Given a scan span of 1000 ms or more, the real client keeps
		// reporting at that interval, while this one reports once per start() or
		// requestLocation().
		this.options = options;
	}

	/** Starts the client; it reports a location right after. Starting a started client does nothing. */
	public void start() {
		if (!started) {
			started = true;
			report();
		}
	}

	/** Asks for a location; a started client reports one, a stopped one ignores the call. */
	public void requestLocation() {
		if (started) {
			report();
		}
	}

	/** Stops the client; reports already posted are dropped. */
	public void stop() {
		started = false;
	}

	private void report() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (!started) {
				return;
			}
			BDLocation location = currentLocation();
			List<BDLocationListener> targets;
			synchronized (listeners) {
				targets = new ArrayList<>(listeners);
			}
			for (BDLocationListener listener : targets) {
				listener.onReceiveLocation(location);
			}
		});
	}

	private static synchronized BDLocation currentLocation() {
		if (givenLocation != null) {
			return givenLocation;
		}
		return new BDLocation(number("location.latitude", DEFAULT_LATITUDE), number("location.longitude", DEFAULT_LONGITUDE),
				text("location.city", DEFAULT_CITY), text("location.address", DEFAULT_ADDRESS));
	}

	private static double number(String property, double fallback) {
		String value = System.getProperty(property);
		if (value != null) {
			try {
				double parsed = Double.parseDouble(value.trim());
				if (!Double.isNaN(parsed) && !Double.isInfinite(parsed)) {
					return parsed;
				}
			} catch (NumberFormatException ignored) {
				// falls back on the default
			}
		}
		return fallback;
	}

	private static String text(String property, String fallback) {
		String value = System.getProperty(property);
		return value == null || value.trim().isEmpty() ? fallback : value;
	}
}
