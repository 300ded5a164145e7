/*
 * Click handler that IndexedStoreDialog installs; it reads the adapter and listener from its owner
 * at tap time, so a listener set after construction still applies.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * The listener gets the tapped store, then the dialog always dismisses.
 */
class StickyItemClickListener implements AdapterView.OnItemClickListener {

	final IndexedStoreDialog owner;

	StickyItemClickListener(IndexedStoreDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		StickyItem item = owner.adapter.getStore(position);

		if (owner.listener != null) {
			owner.listener.onStoreSelected(item);
		}

		owner.dismiss();
	}

}
