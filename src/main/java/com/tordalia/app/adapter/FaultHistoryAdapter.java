/*
 * Binder for fault history rows, built on BusinessHistoryFactory. It shows the fault code and
 * message through resource format patterns and picks an icon from the code's first letter. It
 * drives the timeline from each fault's report time, loading the neighbouring dates the same way
 * BookingHistoryHelper does, but reading them from a FaultListAdapter.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.FaultListBean;

public class FaultHistoryAdapter extends BusinessHistoryFactory {
	public FaultHistoryAdapter(Context context, BaseMarkAdapter adapter) {
		super(context, adapter);
		Resources res = context.getResources();
		this.faultCodePattern = res.getText(R.string.fault_his_code_pattern).toString();
		this.faultDescPattern = res.getText(R.string.fault_his_desc_pattern).toString();
	}
	/**
	 * Matching is by case-sensitive prefix, so "P0301" gets the power icon, while "p0301" or an
	 * empty code gets the others icon. A null code throws NullPointerException.
	 */
	private int getStatusIcon(String code) {
		int iconRes;
		if(code.startsWith("P")){
			iconRes = R.drawable.cxz_condition_index_history_icon_power;
		}
		else if(code.startsWith("B")){
			iconRes = R.drawable.cxz_condition_index_history_icon_car_body;
		}
		else if(code.startsWith("C")){
			iconRes = R.drawable.cxz_condition_index_history_icon_car_chasis;
		}
		else if(code.startsWith("U")){
			iconRes = R.drawable.cxz_condition_index_history_icon_signal;
		}else {
			iconRes = R.drawable.cxz_condition_index_history_icon_others;
		}
		return iconRes;
	}
	private String faultCodePattern;
	private String faultDescPattern;
	@Override
	protected void updateDates(int position) {
		// The cast requires the binder to have been given a FaultListAdapter.
		FaultListAdapter adapter =(FaultListAdapter) this.adapter;
		if(position==0){
			previousDate = null;
		}else{
			previousDate.setTime(adapter.getItem(position-1).getTcReportTime());
		}
		if(position+1==adapter.getCount()){
			nextDate = null;
		}else{			
			// Unlike the booking version, this reuses the existing nextDate instance instead of
			// creating a new one.
			nextDate.setTime(adapter.getItem(position+1).getTcReportTime());
		}
		currentDate.setTime(adapter.getItem(position).getTcReportTime());
	}
	@Override
	protected void bindBusiness(int position, Object item, BusinessHistoryHolder holder) {
		FaultListBean.Fault fault = (FaultListBean.Fault) item;
		holder.topicView.setText(String.format(faultCodePattern, fault.tcCode));
		holder.statusFlagView.setImageResource(getStatusIcon(fault.tcCode));
		holder.contentView.setText(String.format(faultDescPattern,fault.tcMsg));
		// updateDates must come before bindTimeline so that the timeline sees this fault's
		// neighbours.
		updateDates(position);
		bindTimeline(holder, fault.getTcReportTime());
	}
	@Override
	protected void initDetailViews(BusinessHistoryHolder holder, View inflate) {
	}
}
