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
		// The row's own adapter's action listener. While it is null, taps do nothing.
		if (owner.adapter.actionListener != null) {
			owner.adapter.actionListener.onPositionAction(position);
		}
	}

}
