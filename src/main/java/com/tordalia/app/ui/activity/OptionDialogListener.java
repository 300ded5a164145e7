/*
 * Listens to the store picker dialog on behalf of SelfDriverActivity.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.ui.dialog.StickyItem;
import com.tordalia.app.ui.dialog.StickyItemSelectListener;

/**
 * A store picked in the dialog becomes the shop name shown, and the list is loaded again from its
 * first page for that store.
 */
class OptionDialogListener implements StickyItemSelectListener {

	final SelfDriverActivity activity;

	OptionDialogListener(SelfDriverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStoreSelected(StickyItem item) {
		activity.titleView.setText(item.storeName);
		// resetList runs before loadList so the new store's first page does not land after the
		// previous store's rows; the store id goes to loadList with an empty second argument.
		activity.resetList();
		activity.loadList(item.storeId, "");
	}
}
