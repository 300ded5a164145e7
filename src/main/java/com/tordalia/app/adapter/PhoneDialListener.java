/*
 * Opens the phone dialer with the number taken from the tapped TextView. If the host context is a
 * CarIngrantedListActivity, it is first flagged as calling.
 */
package com.tordalia.app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.tordalia.app.ui.activity.CarIngrantedListActivity;

class PhoneDialListener implements View.OnClickListener {
	final VehicleFactory owner;
	PhoneDialListener(VehicleFactory owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		TextView view = (TextView)v;
		String phone = view.getText().toString();
		// ACTION_DIAL only fills in the dialer, and the user still places the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		if(owner.context instanceof CarIngrantedListActivity) {
			((CarIngrantedListActivity)owner.context).setCalling(true);
		}
		owner.context.startActivity(intent);
	}
}
