/*
 * Works on LogoutActivity.account and clears it afterwards, so a second confirmation does nothing.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;

/**
 * Confirms the deletion of the long-pressed account: removes it from the stored accounts and from
 * the list.
 */
class DeleteAccountListener implements DialogInterface.OnClickListener {
	final LogoutActivity activity;

	DeleteAccountListener(LogoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (activity.account == null)
			return;
		// The store is opened just for this delete and closed again at once; then the in-memory
		// list is updated and the adapter is told.
		activity.carManager.open(activity);
		activity.carManager.deleteAccount(activity.account.getUsername());
		activity.carManager.close();
		activity.accounts.remove(activity.account);
		activity.account = null;
		activity.accountListAdapter.notifyDataSetChanged();
	}
}
