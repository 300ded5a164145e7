/*
 * A SimpleListDialog whose four fuel grades are built in memory with no request. Each grade pairs
 * a value string, "0", "90", "93" or "97", with its display label.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;

public class FuelTypeLoader extends SimpleListDialog {

	public FuelTypeLoader(Context context, String title) {
		super(context, title);
	}

	@Override
	public void loadItems() {
		// Clearing first means a second call does not duplicate the four rows.
		items.clear();
		
		ItemInfo diesel = new ItemInfo(this);
		diesel.value = "0";
		diesel.label = "0#(柴油)";
		items.add(diesel);
		
		ItemInfo petrol90 = new ItemInfo(this);
		petrol90.value = "90";
		petrol90.label = "90#(京89#)";
		items.add(petrol90);
		
		ItemInfo petrol93 = new ItemInfo(this);
		petrol93.value = "93";
		petrol93.label = "93#(京92#)";
		items.add(petrol93);
		
		ItemInfo petrol97 = new ItemInfo(this);
		petrol97.value = "97";
		petrol97.label = "97#(京95#)";
		items.add(petrol97);
		
		// The items are ready at once, so the footer is removed and the adapter refreshed right
		// here.
		listView.removeFooterView(footer);
		adapter.notifyDataSetChanged();
	}
}
