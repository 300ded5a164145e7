/*
 * One-method callback carrying the StickyItem of the chosen store.
 */
package com.tordalia.app.ui.dialog;

/**
 * Called with the tapped store just before IndexedStoreDialog dismisses itself.
 */
public interface StickyItemSelectListener {
	void onStoreSelected(StickyItem item);
}
