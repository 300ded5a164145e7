// Stand-in for the analytics service's page-tracking class (obfuscated name a_2); not the real library.
// The analytics service is not rebuilt: every member does nothing, so the app's calls simply run.
package com.umeng.a;

import android.content.Context;

public final class a_2 {

	private a_2() {
	}

	/** Called from an activity's onPause; does nothing. */
	public static void a(Context context) {
	}

	/** Called from an activity's onResume; does nothing. */
	public static void b(Context context) {
	}
}
