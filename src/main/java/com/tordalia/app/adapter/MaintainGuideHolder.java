/*
 * Caches one guide row's content layout, title and count views as the row's tag, and also keeps a
 * reference to its adapter.
 */
package com.tordalia.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class MaintainGuideHolder {
	final MaintainGuideAdapter adapter;
	LinearLayout contentLayout;
	TextView titleView;
	TextView countView;
	MaintainGuideHolder(MaintainGuideAdapter adapter) {
		this.adapter = adapter;
	}
}
