/*
 * Item click handler on the insurance list. It opens InsureDetailActivity for the tapped order,
 * passes its status and orderId, and waits for a result under request code 100.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class InsureItemClickListener implements AdapterView.OnItemClickListener {
	final InsureListActivity activity;

	InsureItemClickListener(final InsureListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// Clicks from a list backed by any other adapter are ignored.
		if(parent.getAdapter() instanceof InsureListAdapter) {
			final InsureListAdapter adapter = (InsureListAdapter) parent.getAdapter();
			final Intent detailIntent = new Intent(activity, InsureDetailActivity.class);
			detailIntent.putExtra("status", adapter.getStatus(position));
			detailIntent.putExtra("orderId", adapter.getOrderId(position));
			activity.startActivityForResult(detailIntent, 100);
		}
	}
}
