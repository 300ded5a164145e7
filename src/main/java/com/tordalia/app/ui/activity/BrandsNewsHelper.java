/*
 * Static timestamps: init sets both to the same moment, refresh moves only refreshTime, and both
 * are 0 until init runs.
 */
package com.tordalia.app.ui.activity;

/**
 * Notes when a list screen was set up (init) and when it last showed a fresh page of rows
 * (refresh), as times in milliseconds.
 */
final class BrandsNewsHelper {
	static long initTime;
	static long refreshTime;

	private BrandsNewsHelper() {
	}

	static void init() {
		initTime = System.currentTimeMillis();
		refreshTime = initTime;
	}

	static void refresh() {
		refreshTime = System.currentTimeMillis();
	}
}
