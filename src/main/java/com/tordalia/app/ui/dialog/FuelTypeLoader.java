package com.tordalia.app.ui.dialog;

import android.content.Context;

/**
 * Fixed fuel grade list with no network call. Rows appear in add order: 0, 90, 93, 97.
 */
public class FuelTypeLoader extends SimpleListDialog {

	public FuelTypeLoader(Context context, String title) {
		super(context, title);
	}

	@Override
	public void loadItems() {
		items.clear();
		
		ItemInfo item1 = new ItemInfo(this);
		// value is the leading grade shown in the label.
		item1.value = "0";
		item1.label = "0#(柴油)";
		items.add(item1);
		
		ItemInfo item4 = new ItemInfo(this);
		item4.value = "90";
		item4.label = "90#(京89#)";
		items.add(item4);
		
		ItemInfo item3 = new ItemInfo(this);
		item3.value = "93";
		item3.label = "93#(京92#)";
		items.add(item3);
		
		ItemInfo item2 = new ItemInfo(this);
		item2.value = "97";
		item2.label = "97#(京95#)";
		items.add(item2);
		
		// The loading footer is removed at once because the data is local.
		listView.removeFooterView(footer);
		adapter.notifyDataSetChanged();
	}
}
