/*
 * Click handler that SimpleListDialog installs on its list; it reads the adapter and listener from
 * its owner at tap time, so a listener set after construction still applies.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * The listener gets the tapped row, then the dialog always dismisses.
 */
class SimpleItemClickListener implements AdapterView.OnItemClickListener {

	final SimpleListDialog owner;

	SimpleItemClickListener(SimpleListDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position maps straight to items, because the only footer is added as not selectable and
		// taps never reach it.
		ItemInfo item = owner.adapter.getInfo(position);

		if (owner.listener != null) {
			owner.listener.onItemSelected(item);
		}

		owner.dismiss();
	}

}
