/*
 * Created for one row with that row's position; when a dialog item is chosen, it reads the record
 * at that position from the activity's adapter.
 */
package com.tordalia.app.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.BusinessHisListBean.Business;

/**
 * Handles the row menu of BusinessHistoryListActivity: item 0 edits the record, item 1 deletes it.
 */
class BusinessHistoryMenuListener implements DialogInterface.OnClickListener {
	final BusinessHistoryListActivity activity;
	private final int position;

	BusinessHistoryMenuListener(final BusinessHistoryListActivity activity, final int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// The record is looked up when the dialog is answered, so position must still point at the
		// same row then.
		Business business = activity.adapter.getItem(position);
		if (which == 0) {
			// EditBusinessHisActivity reads the record from the cache under this key.
			MyApplication.putData("edit_business", business);
			// Request code 2 keeps edit results apart from the add screen's code 1.
			activity.startActivityForResult(new Intent(activity, EditBusinessHisActivity.class), 2);
		} else if (which == 1) {
			activity.deleteRecord(business.recId, position);
		}
	}
}
