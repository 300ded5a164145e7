/*
 * Binds vehicle rows from the public_car_list_item layout through a VehicleFactory, passing null
 * as the action listener.
 */
package com.tordalia.app.adapter;

import android.content.Context;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VehicleListBean.Vehicle;

/**
 * 车辆列表适配器
 */
public class VehicleAdapter extends BaseMarkAdapter<Vehicle> {

	public VehicleAdapter(Context context, int itemMargin) {
		super(context, itemMargin, R.layout.public_car_list_item, null);
	}

	@Override
	ItemBinder createItemBinder(Context context) {
		return new VehicleFactory(context);
	}

	
}
