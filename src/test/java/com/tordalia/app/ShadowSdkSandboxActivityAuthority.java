/*
 * Replaces the SdkSandboxActivityAuthority check, named by class name because it is not in the
 * Android SDK stubs, with one that answers false for every context and intent.
 */
package com.tordalia.app;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no SDK sandbox at SDK 35: no intent is a sandbox activity's. LocalActivityManager
 * asks, when MainActivity and the other activity groups start their screens.
 */
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {
	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
