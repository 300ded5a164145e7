/*
 * Reacts to a store picked in MarketingActivity's sticky dialog.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.StickyItem;
import com.tordalia.app.ui.dialog.StickyItemSelectListener;

/**
 * A store picked in the dialog becomes the title, and the marketing list is loaded again from its
 * first page for that store.
 */
class MarketingStoreListener implements StickyItemSelectListener {

	final MarketingActivity activity;

	MarketingStoreListener(MarketingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStoreSelected(StickyItem item) {
		activity.titleView.setText(item.storeName);
		// The list is reset before the load, so the new store's rows do not follow the previous
		// store's; the empty second argument is passed as is.
		activity.resetList();
		activity.loadList(item.storeId, "");
	}
}
