/*
 * Backs an expandable list with DangerCorpItem groups, each holding its DangerPoiItem children in
 * poiList. Counts and lookups index straight into items, so ids are just positions and
 * hasStableIds is false. Views are recycled through convertView and refilled on every bind, with
 * click listeners attached anew each time. Logos load through the shared ImageLoader with
 * SOSActivity's imageOptions.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Insurance companies (groups: logo, name, description, phone button) and their outlets (rows:
 * name, address, distance). The phone button dials the company; an outlet row opens it on the map.
 */
class DangerCorpAdapter extends BaseExpandableListAdapter {
	private final LayoutInflater inflater;
	final SOSActivity activity;
	/**
	 * setItems replaces this field with the caller's list itself; no copy is made.
	 */
	private List<DangerCorpItem> items = new ArrayList<DangerCorpItem>();

	DangerCorpAdapter(Context context, SOSActivity activity) {
		this.inflater = LayoutInflater.from(context);
		this.activity = activity;
	}

	void setItems(List<DangerCorpItem> items) {
		this.items = items;
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A new DangerCorpItem starts with an empty poiList, so a company without outlets has zero
		// children.
		return items.get(groupPosition).poiList.size();
	}

	@Override
	public DangerCorpItem getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public DangerPoiItem getChild(int groupPosition, int childPosition) {
		return items.get(groupPosition).poiList.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids, so an id no longer points to the same company once the items
		// change.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.sos_corp_item, parent, false);
		final DangerCorpItem item = getGroup(groupPosition);
		((TextView) convertView.findViewById(R.id.corp_name)).setText(item.corpName);
		((TextView) convertView.findViewById(R.id.corp_desc)).setText(item.desc);
		ImageLoader.getInstance().displayImage(item.icon, (ImageView) convertView.findViewById(R.id.corp_icon), activity.imageOptions);
		// INVISIBLE rather than GONE keeps the button's space when a company has no phone.
		View phone = convertView.findViewById(R.id.corp_phone);
		// Rows are reused, so the button is set for the company it now shows.
		phone.setVisibility(AppUtils.isEmpty(item.phone) ? View.INVISIBLE : View.VISIBLE);
		// A new listener is made on every bind and captures this row's final item, replacing the
		// one the recycled view carried.
		phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.callPhone(activity, item.phone);
			}
		});
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.sos_poi_item, parent, false);
		// The name shown is displayName when it is not empty, else name; a distance of "2.5" is
		// shown as "2.5" followed by the R.string.mile text, and an empty distance shows nothing.
		final DangerPoiItem poi = getChild(groupPosition, childPosition);
		((TextView) convertView.findViewById(R.id.poi_name)).setText(AppUtils.isEmpty(poi.displayName) ? poi.name
				: poi.displayName);
		((TextView) convertView.findViewById(R.id.poi_address)).setText(poi.address);
		((TextView) convertView.findViewById(R.id.poi_distance)).setText(AppUtils.isEmpty(poi.distance) ? ""
				: poi.distance + activity.getString(R.string.mile));
		// The whole row opens the outlet on PoiSearchResultMapActivity, with the coordinates
		// passed as the server's text under longitudeString and latitudeString.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(activity, PoiSearchResultMapActivity.class);
				// poi.name is sent even when the row showed displayName.
				intent.putExtra("poi_id", poi.poiId);
				intent.putExtra("poi_name", poi.name);
				intent.putExtra("poi_address", poi.address);
				intent.putExtra("poi_tele", poi.telephone);
				intent.putExtra("poi_type", poi.categoryName);
				intent.putExtra("poi_desc", poi.detail);
				intent.putExtra("longitudeString", poi.longitude);
				intent.putExtra("latitudeString", poi.latitude);
				activity.startActivity(intent);
			}
		});
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
