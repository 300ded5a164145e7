/*
 * A SimpleListDialog whose five transmission choices are built in memory with no request, each
 * pairing a value string with its display label.
 */
package com.tordalia.app.ui.dialog;

import android.content.Context;

/**
 * Fixed transmission list with values 0 to 4.
 */
public class TransmissionTypeLoader extends SimpleListDialog {

	public TransmissionTypeLoader(Context context, String title) {
		super(context, title);
	}

	@Override
	public void loadItems() {
		// Clearing first means a second call does not duplicate the five rows.
		items.clear();
		
		ItemInfo automatic = new ItemInfo(this);
		automatic.value = "0";
		automatic.label = "自动(AT)";
		items.add(automatic);
		
		ItemInfo manual = new ItemInfo(this);
		manual.value = "1";
		manual.label = "手动(MT)";
		items.add(manual);
		
		ItemInfo cvt = new ItemInfo(this);
		cvt.value = "2";
		cvt.label = "无级变速(CVT)";
		items.add(cvt);
		
		ItemInfo dsg = new ItemInfo(this);
		dsg.value = "3";
		dsg.label = "双离合变速(DSG)";
		items.add(dsg);
		
		ItemInfo amt = new ItemInfo(this);
		amt.value = "4";
		amt.label = "序列变速箱(AMT)";
		items.add(amt);
		
		// The items exist at once, so the footer is removed and the adapter refreshed within
		// loadItems itself.
		listView.removeFooterView(footer);
		adapter.notifyDataSetChanged();
	}

}
