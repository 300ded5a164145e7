/*
 * Holds one merchant row's views and acts as the click handler for its phone and map buttons.
 * bindViews must run once on a new row before bindMember, and bindMember runs on every bind. The
 * clicks then read the member field, which is always the last member bound to this row.
 */
package com.tordalia.app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VipLeagueMemberListBean.Service;
import com.tordalia.app.bean.VipLeagueMemberListBean.VipLeagueMember;
import com.tordalia.app.ui.activity.PoiSearchResultMapActivity;
import com.tordalia.app.util.AppUtils;

import java.util.ArrayList;

/**
 * VIP联盟商户列表Item 对应控件的ViewHolder
 */
class VipMemberHolder implements View.OnClickListener {

	ImageView	logoView;
	TextView	nameView, phoneView, addressView, serviceTypeView;
	ImageButton	phoneButton, mapButton;
	VipLeagueMember member;
	final VipMemberAdapter owner;
	
	VipMemberHolder(VipMemberAdapter owner) {
		this.owner = owner;
	}

	public void bindViews(final View convertView) {
		logoView = (ImageView) convertView.findViewById(R.id.logoUrl);
		nameView = (TextView) convertView.findViewById(R.id.storeName);
		phoneView = (TextView) convertView.findViewById(R.id.contactPhone);
		addressView = (TextView) convertView.findViewById(R.id.address);
		phoneButton = (ImageButton) convertView.findViewById(R.id.phone);
		mapButton = (ImageButton) convertView.findViewById(R.id.map);
		serviceTypeView = (TextView) convertView.findViewById(R.id.txt_servicetype);
		
		// The holder itself handles both buttons and tells them apart in onClick by identity.
		phoneButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
	}

	public void bindMember(final VipLeagueMember member) {
		this.member = member;
		nameView.setText(this.member.storeName);
		phoneView.setText(this.member.contactPhone);
		addressView.setText(this.member.address);
		
		// Each service name is followed by a newline, so services A and B give "A\nB\n", ending in
		// a line break.
		final ArrayList<Service> serviceList = this.member.serviceList;
		final StringBuffer buffer = new StringBuffer();
		
		for (Service service : serviceList) {
			buffer.append(service.serviceName).append("\n");
		}
		
		serviceTypeView.setText(buffer.toString());
		
		VipMemberAdapter.imageLoader.displayImage(this.member.logoUrl, logoView, VipMemberAdapter.displayOptions);
	}

	@Override
	public void onClick(View v) {
		if (v==phoneButton) {
			// With a null or empty contact phone, the button does nothing.
			if (!TextUtils.isEmpty(member.contactPhone)) {
				AppUtils.callPhone(owner.context, member.contactPhone);					
			}
			
		}else if(v==mapButton) {
			
			// Opens the POI map with the merchant's id, name, address, phone and coordinates. The
			// store name is also sent as poi_type, the description is empty and posbtn is false.
			Intent intent = new Intent(owner.context, PoiSearchResultMapActivity.class);
			intent.putExtra("poi_id", member.storeId);
			intent.putExtra("poi_name", member.storeName);
			intent.putExtra("poi_address", member.address);
			intent.putExtra("poi_tele", member.contactPhone);
			intent.putExtra("poi_type", member.storeName);
			intent.putExtra("poi_desc", "");
			intent.putExtra("longitudeString", member.longitude);
			intent.putExtra("latitudeString", member.latitude);
			intent.putExtra("posbtn", false);
			owner.context.startActivity(intent);
					
		}
	}
}
