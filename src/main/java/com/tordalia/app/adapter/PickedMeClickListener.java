/*
 * Click handler for a pick button that passes the bound bean's user id and vehicle id to the
 * adapter's listener, and does nothing when no listener is set.
 */
package com.tordalia.app.adapter;

import android.view.View;

import com.tordalia.app.bean.SearchUserOrVehBean.DataBean;

class PickedMeClickListener implements View.OnClickListener {
	final PickedMeAdapter adapter;
	private final DataBean bean;

	PickedMeClickListener(PickedMeAdapter adapter, DataBean bean) {
		this.adapter = adapter;
		this.bean = bean;
	}
	@Override
	public void onClick(View v) {
		// The listener is read at click time, so one set after the row was bound still receives
		// the click.
		if(adapter.listener!=null){
			adapter.listener.onClick(bean.userId, bean.vehicleId);
		}
	}

}
