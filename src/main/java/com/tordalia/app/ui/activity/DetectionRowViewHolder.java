/*
 * Caches the icon, code and description views of one detection row, so getView can refill a
 * recycled row without looking the views up again.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;

class DetectionRowViewHolder {
	public ImageView icon;
	public TextView code;
	public TextView desc;

	/**
	 * Must run once on a freshly inflated row before the fields are read.
	 */
	public void bindViews(View view) {
		icon = (ImageView) view.findViewById(R.id.trouble_icon);
		code = (TextView) view.findViewById(R.id.trouble_code);
		desc = (TextView) view.findViewById(R.id.trouble_desc);
	}
}
