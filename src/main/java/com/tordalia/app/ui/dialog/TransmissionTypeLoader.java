package com.tordalia.app.ui.dialog;

import android.content.Context;

/**
 * Fixed transmission list with values 0 to 4. Row order follows add order, not the variable names.
 */
public class TransmissionTypeLoader extends SimpleListDialog {

	public TransmissionTypeLoader(Context context, String title) {
		super(context, title);
	}

	@Override
	public void loadItems() {
		items.clear();
		
		ItemInfo item1 = new ItemInfo(this);
		item1.value = "0";
		item1.label = "自动(AT)";
		items.add(item1);
		
		ItemInfo item2 = new ItemInfo(this);
		item2.value = "1";
		item2.label = "手动(MT)";
		items.add(item2);
		
		ItemInfo item5 = new ItemInfo(this);
		item5.value = "2";
		item5.label = "无级变速(CVT)";
		items.add(item5);
		
		ItemInfo item3 = new ItemInfo(this);
		item3.value = "3";
		item3.label = "双离合变速(DSG)";
		items.add(item3);
		
		ItemInfo item4 = new ItemInfo(this);
		item4.value = "4";
		item4.label = "序列变速箱(AMT)";
		items.add(item4);
		
		// The footer is removed immediately since nothing loads remotely.
		listView.removeFooterView(footer);
		adapter.notifyDataSetChanged();
	}

}
