package com.tordalia.app.adapter;

import android.view.View;

class BusinessHistoryClickListener implements View.OnClickListener {
	private final int position;
	final BusinessHistoryFactory owner;

	BusinessHistoryClickListener(BusinessHistoryFactory owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// helper is a static field read at click time. While it is null, taps do nothing.
		if (BusinessHistoryAdapter.helper != null) {
			BusinessHistoryAdapter.helper.onPositionAction(position);
		}
	}

}
