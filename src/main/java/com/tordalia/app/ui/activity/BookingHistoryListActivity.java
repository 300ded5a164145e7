/*
 * Fills the timeline list kept by AbstractPathLikeListActivity: loadData requests one page for the
 * current car and user, and onSuccess hands that page's items to onDataLoaded.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BookingHistoryAdapter;
import com.tordalia.app.bean.OnlineBookingHisBean;
import com.tordalia.app.net.NetNameID;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;

/**
 * The current car's service bookings (onlineBookingHis) on a timeline, opened from the business
 * history's action bar.
 */
public class BookingHistoryListActivity extends AbstractPathLikeListActivity<OnlineBookingHisBean.Item> {

	@Override
	protected void loadData() {
		footView.showLoading();
		// Pages hold 10 items, and pageNo is the base class's counter; getCurrentCar() must be
		// non-null here, because its objId is read without a check.
		sendRequest(NetNameID.onlineBookingHist, PackagePostData.onlineBookingHis(MyApplication.getCurrentCar().objId,
				MyApplication.getUserInfo().userId, pageNo, 10), OnlineBookingHisBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		// The request named OnlineBookingHisBean as its bean class, which is what this cast of
		// responsebean relies on.
		onDataLoaded(msg, ((OnlineBookingHisBean) msg.responsebean).detail.onlineBookingHisList);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.showBackButton();
		setListWidth(R.dimen.actionbar_leftbtn_width_publiccarlist);
		// The adapter is built with listWidth after setListWidth has been called.
		setupList(R.string.booking_his_title, new BookingHistoryAdapter(this, listWidth));
	}
}
