/*
 * Fault history list: reuses BaseMarkAdapter's row handling with the fault_history_item layout and
 * hands the filling of each row to a FaultHistoryAdapter binder.
 */
package com.tordalia.app.adapter;

import android.content.Context;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.FaultListBean.Fault;

/**
 * 故障码历史列表适配器
 */
public class FaultListAdapter extends BaseMarkAdapter<Fault> {
	public FaultListAdapter(Context context, int itemMargin) {
		super(context, itemMargin, R.layout.fault_history_item, null);
	}

	@Override
	ItemBinder createItemBinder(Context context) {
		return new FaultHistoryAdapter(context, this);
	}
}
