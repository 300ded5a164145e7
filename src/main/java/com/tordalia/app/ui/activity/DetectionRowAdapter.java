/*
 * ArrayAdapter that renders DetectionItem entries as rows. It inflates the detection row layout
 * only for rows it cannot recycle and caches the child views in a DetectionRowViewHolder kept in
 * the view's tag.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.apai.xfinder4personal.cxtx.R;

public class DetectionRowAdapter extends ArrayAdapter<Object> {
	final DetectionActivity detectionActivity;

	public DetectionRowAdapter(DetectionActivity activity, Context context) {
		super(context, 0);
		this.detectionActivity = activity;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Object item = this.getItem(position);
		DetectionRowViewHolder holder;
		// A new view is inflated and bound only when the list has none to recycle; a recycled view
		// already carries its holder, so the view lookups are skipped.
		if(convertView == null) {
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.detection_row_item, parent, false);
			holder = new DetectionRowViewHolder();
			holder.bindViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (DetectionRowViewHolder)convertView.getTag();
		}

		// Every item added to this adapter must be a DetectionItem, or this cast throws.
		DetectionItem detectionItem = (DetectionItem)item;
		holder.icon.setBackgroundResource(detectionItem.iconRes);
		holder.code.setText(detectionItem.title);
		holder.desc.setText(detectionItem.description);
		return convertView;
	}
}
