/*
 * Turns the model's displacement string into SimpleListDialog rows at once, with no network call;
 * each row's label is the same as its value after AppUtils.formatDisplacement.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;

import com.tordalia.app.util.AppUtils;

/**
 * Displacement picker for one model: offers the displacements of the model's list
 * (ModelInfo.displacementType, e.g. "1.6L/2.0T" or "1598,1798"), each in display form.
 */
public class DisplacementDialog extends SimpleListDialog {

	String displacementType;

	public DisplacementDialog(Context context, String displacementType) {
		super(context, "请选择排量");
		this.displacementType = displacementType;
	}

	@Override
	public void loadItems() {
		// Clearing first keeps a second call from doubling the rows.
		items.clear();
		if (displacementType != null) {
			// Splits on runs of slashes, ASCII or full-width commas, enumeration commas,
			// semicolons or whitespace, so "1.6L/2.0T" gives two parts; a leading separator gives
			// an empty first part, which is skipped below.
			for (String part : displacementType.split("[/,，、;\\s]+")) {
				if (part.length() == 0) {
					continue;
				}
				ItemInfo item = new ItemInfo(this);
				item.value = AppUtils.formatDisplacement(part);
				item.label = item.value;
				items.add(item);
			}
		}
		// The data is local, so the loading footer goes at once.
		listView.removeFooterView(footer);
		adapter.notifyDataSetChanged();
	}
}
