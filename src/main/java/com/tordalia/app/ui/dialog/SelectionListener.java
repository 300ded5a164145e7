/*
 * Callback through which a SimpleListDialog hands back the chosen ItemInfo row.
 */
package com.tordalia.app.ui.dialog;

/**
 * Called with the tapped row just before a SimpleListDialog dismisses itself.
 */
public interface SelectionListener {
	void onItemSelected(ItemInfo info);
}
