/*
 * Reads VehicleExamDetailActivity's list field directly instead of keeping its own copy, so the
 * rows follow whatever list the activity holds when the view asks for them.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VehicleExamBean.VehicleExam;

/**
 * Rows of VehicleExamDetailActivity's list: each exam item's fault code, its meaning and, when it
 * has one, its value.
 */
class FaultCodeAdapter extends BaseAdapter {
	final VehicleExamDetailActivity activity;

	FaultCodeAdapter(VehicleExamDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows before data arrives.
		return activity.list == null ? 0 : activity.list.size();
	}

	@Override
	public VehicleExam getItem(int position) {
		return activity.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.faultcode_item, parent, false);
		}
		VehicleExam item = getItem(position);
		((TextView) convertView.findViewById(R.id.fault_code)).setText(item.tcCode);
		((TextView) convertView.findViewById(R.id.fault_msg)).setText(item.tcMsg);
		TextView value = (TextView) convertView.findViewById(R.id.fault_value);
		// A null or empty paramValue hides the value view with GONE, so the row collapses; the
		// text is cleared as well, so a recycled row shows no old value.
		boolean hasValue = item.paramValue != null && item.paramValue.length() > 0;
		value.setVisibility(hasValue ? View.VISIBLE : View.GONE);
		value.setText(hasValue ? item.paramValue : "");
		return convertView;
	}
}
