/*
 * On a long press of a color swatch, shows that color's label in a TipWindow anchored at the
 * pressed cell.
 */
package com.tordalia.app.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.ui.widget.TipWindow;

/**
 * 长按颜色事件
 */
class ColorItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final VehicleStyleDetailAdapter outer;
	private final ColorAdapter adapter;

	ColorItemLongClickListener(final VehicleStyleDetailAdapter outer, final ColorAdapter adapter) {
		this.outer = outer;
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position,
			final long id) {
		TipWindow.show(view, adapter.getColor(position).label);
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

}
