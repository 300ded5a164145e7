/*
 * Bound to the main looper, so whatever thread calls a send method, the matching on method runs
 * later on the UI thread. Each send posts one Runnable, and posts run in arrival order. Calling
 * start, then success or failure, then finish from one thread therefore keeps that order on
 * delivery.
 */
package com.tordalia.app.net;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives a request's start, success or failure, and finish from the worker thread and delivers
 * each on the UI thread, in that order. Subclasses override the on* methods they need.
 */
public class OFNetHandler extends Handler {

	public OFNetHandler() {
		// Naming the main looper explicitly lets this handler be built on a worker thread that has
		// no looper of its own.
		super(Looper.getMainLooper());
	}

	public void sendStartMessage(final OFNetMessage message) {
		post(new Runnable() {
			public void run() {
				onStart(message);
			}
		});
	}

	public void sendSuccessMessage(final OFNetMessage message) {
		post(new Runnable() {
			public void run() {
				onSuccess(message);
			}
		});
	}

	public void sendFailureMessage(final OFNetMessage message) {
		post(new Runnable() {
			public void run() {
				onFailure(message);
			}
		});
	}

	public void sendFinishMessage(final OFNetMessage message) {
		post(new Runnable() {
			public void run() {
				onFinish(message);
			}
		});
	}

	/**
	 * Empty defaults, so a subclass overrides only the callbacks it needs.
	 */
	public void onStart(OFNetMessage message) {
	}

	public void onSuccess(OFNetMessage message) {
	}

	public void onFailure(OFNetMessage message) {
	}

	public void onFinish(OFNetMessage message) {
	}
}
