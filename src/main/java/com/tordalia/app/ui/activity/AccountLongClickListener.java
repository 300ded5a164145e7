/*
 * Stores the pressed account in LogoutActivity's account field before opening the dialog, so the
 * dialog works on that row's account.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.database.Account;

/**
 * A long press on a stored account: asks whether to delete it.
 */
class AccountLongClickListener implements AdapterView.OnItemLongClickListener {
	final LogoutActivity activity;

	AccountLongClickListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		activity.account = (Account) parent.getItemAtPosition(position);
		activity.showDeleteAccountDialog();
		// Returning true consumes the long press, so releasing the finger does not also count as a
		// tap.
		return true;
	}
}
