// Stand-in for the analytics service's agent class; not the real library.
// The analytics service is not rebuilt: every member does nothing, so the app's calls simply run.
package com.umeng.analytics;

import android.content.Context;

/**
 * The library's onResume and onPause record activity sessions for upload; here nothing is
 * recorded.
 */
public final class MobclickAgent {

	private MobclickAgent() {
	}

	/** Called by the launcher screen with the session continuation time; does nothing. */
	public static void setSessionContinueMillis(long millis) {
	}

	/** Called from an activity's onPause; does nothing. */
	public static void onPause(Context context) {
	}

	/** Called from an activity's onResume; does nothing. */
	public static void onResume(Context context) {
	}
}
