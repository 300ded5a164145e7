/*
 * Callback receiving the StoreItem the user tapped, just before its dialog closes.
 */
package com.tordalia.app.ui.dialog;

public interface StoreSelectListener {
	void onStoreSelected(StoreItem itemBean);
}
