// Stand-in for the push service (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.push;

import android.content.Context;

/**
 * The push service that delivers the server's messages to the signed-in device. Nothing is pushed
 * here: the stand-in only remembers whether the app started it.
 */
public final class PushService {

	private static volatile boolean running;

	private PushService() {
	}

	public static void start(Context context) {
		running = true;
	}

	public static void stop(Context context) {
		running = false;
	}

	public static boolean isRunning() {
		return running;
	}
}
