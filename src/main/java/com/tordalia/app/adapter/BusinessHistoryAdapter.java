/*
 * Binds business history rows from the business_history_item layout. Binding is handed to a
 * BusinessHistoryFactory, and taps on a row reach the given listener with that row's position.
 */
package com.tordalia.app.adapter;

import android.content.Context;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.BusinessHisListBean.Business;

/**
 * 业务历史记录列表适配器
 */
public class BusinessHistoryAdapter extends BaseMarkAdapter<Business> {
	
	public BusinessHistoryAdapter(Context context, int itemMargin, OnItemActionListener listener) {
		super(context, itemMargin, R.layout.business_history_item, listener);
	}
	
	@Override
	ItemBinder createItemBinder(Context context) {
		return new BusinessHistoryFactory(context, this);
	}
}
