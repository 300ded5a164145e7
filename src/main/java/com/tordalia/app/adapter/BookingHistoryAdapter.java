/*
 * Adapter for booking history rows that uses the outlinebooking_list_item layout and a
 * BookingHistoryHelper binder, and maps booking type codes to display labels.
 */
package com.tordalia.app.adapter;

import android.content.Context;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.OnlineBookingHisBean;

public class BookingHistoryAdapter extends BaseMarkAdapter<OnlineBookingHisBean.Item> {
	public BookingHistoryAdapter(Context context, int itemMargin) {
		// Booking rows offer no item action.
		super(context, itemMargin, R.layout.outlinebooking_list_item,null);
	}
	@Override
	ItemBinder createItemBinder(Context context) {
		// The helper keeps this adapter so that it can read neighbouring items when drawing the
		// timeline.
		return new BookingHistoryHelper(context, this);
	}
	
	/**
	 * Codes "1" to "4" map to fixed Chinese labels. A null or any other code gives an empty
	 * string.
	 */
	public static String bookTypeName(String  bookType){
		String name = "";
		if("1".equals(bookType)){
			name = "维修预约";
		}else if("2".equals(bookType)){
			name = "保养预约";
		}else if("3".equals(bookType)){
			name = "保险预约";
		}else if("4".equals(bookType)){
			name = "年审预约";
		}
		return name;
	}
}
