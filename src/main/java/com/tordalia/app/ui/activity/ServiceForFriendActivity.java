/*
 * Menu screen whose click handlers each open another activity. Two handlers are gated. The VIP
 * entry requires VipCardCache to report a card and otherwise shows a short toast. The renewal
 * entry shows an unavailable tip for one hard-coded user name.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.preferences.VipCardCache;
import com.tordalia.app.ui.activity.box.BoxActivityGroup;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.AppUtils;

public class ServiceForFriendActivity extends BaseActivtiy {
	public void on4sIntroduction(View view) {
		startActivity(new Intent(this, PeccQueryActivity.class));
	}

	public void on4sVipService(View view) {
		// Membership is decided by VipCardCache.hasCard before anything is opened; without a card
		// the user only sees a toast.
		if (!VipCardCache.hasCard(this)) {
			Toast.makeText(this, "\u60a8\u8fd8\u4e0d\u662f\u4f1a\u5458\uff0c\u6682\u65e0\u6cd5\u4f7f\u7528\u4f1a\u5458\u529f\u80fd", Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(this, VipDetailActivity.class));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_friend);
		setTitleText(getResources().getString(R.string.my_right));
	}

	public void onLineBook(View view) {
		startActivity(new Intent(this, CardriverActivity.class));
	}

	public void onBuyCar(View view) {
		startActivity(new Intent(this, BoxActivityGroup.class));
	}

	public void onSellVehicle(View view) {
		startActivity(new Intent(this, ValuateVehicleActivity.class));
	}

	public void onVehicleSale(View view) {
		// Same hard-coded user-name gate as on the dealer-service screen: a tip for that user,
		// RenewalCalculationActivity for everyone else.
		if ("cxdemo".equals(MyApplication.getUserInfo().userName)) {
			AppUtils.showUnavailableTip(this, "\u5728\u7ebf\u7eed\u4fdd");
		} else {
			startActivity(new Intent(this, RenewalCalculationActivity.class));
		}
	}
}
