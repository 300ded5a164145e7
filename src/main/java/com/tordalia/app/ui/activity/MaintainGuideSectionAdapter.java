/*
 * Supplies the section headers for the maintenance guide's SectionedListAdapter, with the caption
 * as the header's text.
 */
package com.tordalia.app.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.view.SectionedListAdapter;

/**
 * The maintenance guide's list: one header per guide group with the group's name. It is created
 * with the activity, so the inflater is taken only when a header is made.
 */
class MaintainGuideSectionAdapter extends SectionedListAdapter {

	final MaintainGuideActvity activity;

	MaintainGuideSectionAdapter(MaintainGuideActvity activity) {
		this.activity = activity;
	}

	@Override
	protected View getHeaderView(String caption, int index, View convertView, ViewGroup parent) {
		TextView titleView;
		if (convertView == null) {
			// Inflated against the parent for its layout params but not attached, since the list
			// adds it itself.
			convertView = LayoutInflater.from(activity).inflate(R.layout.maintainguide_header, parent, false);
			titleView = (TextView) convertView.findViewById(R.id.maintainguide_title);
			// The title view is kept in the tag so reused headers skip findViewById; the getTag
			// branch relies on every header having been made here.
			convertView.setTag(titleView);
		} else {
			titleView = (TextView) convertView.getTag();
		}
		titleView.setText(caption);
		return convertView;
	}
}
