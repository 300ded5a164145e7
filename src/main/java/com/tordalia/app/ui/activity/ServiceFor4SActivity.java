/*
 * Menu hub for dealer services. Each on* handler is a click target that opens another screen, and
 * some pass an extra that selects a page or type. On creation the screen requests an access token
 * using the user's app key and secret, and onSuccess writes the token, its secret and the user id
 * to AppPrefs. Three handlers show an unavailable tip instead of opening a web page for one
 * hard-coded user name. Choosing a store writes its id and name to the same prefs.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AccessTokenBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.activity.fours.FourStoreActivityGroup;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.StoreItem;
import com.tordalia.app.ui.dialog.StoreListDialog;
import com.tordalia.app.ui.dialog.StoreSelectListener;
import com.tordalia.app.util.AppUtils;

public class ServiceFor4SActivity extends BaseActivtiy implements StoreSelectListener {
	@Override
	public void onSuccess(OFNetMessage netMessage) {
		// Base handling runs first. The cast assumes the response is an AccessTokenBean, which
		// holds because getAccessToken is the only request this screen sends.
		super.onSuccess(netMessage);
		AccessTokenBean tokenBean = (AccessTokenBean) netMessage.responsebean;
		SharedPreferences.Editor editor = AppPrefs.getPrefs(ServiceFor4SActivity.this).edit();
		editor.putString("accessToken", tokenBean.detail.accessToken);
		editor.putString("accessTokenSecret", tokenBean.detail.accessTokenSecret);
		editor.putString("userId", tokenBean.detail.userId);
		// commit writes synchronously, so the three values are stored before onSuccess returns.
		editor.commit();
	}

	public void on4sIntroduction(View view) {
		startActivity(new Intent(this, MarketingActivity.class));
	}

	public void on4sIntroduction2(View view) {
		// Users with this one hard-coded name get a tip; every other user opens DecorateActivity
		// on the "decorate" page.
		if ("cxdemo".equals(MyApplication.getUserInfo().userName)) {
			AppUtils.showUnavailableTip(this, "\u7528\u54c1\u88c5\u9970");
		} else {
			Intent intent = new Intent(this, DecorateActivity.class);
			// The "webOpen" extra selects the page DecorateActivity shows. This screen passes
			// "decorate", "group" or "secondCar".
			intent.putExtra("webOpen", "decorate");
			startActivity(intent);
		}
	}

	public void onLineBook(View view) {
		if ("cxdemo".equals(MyApplication.getUserInfo().userName)) {
			AppUtils.showUnavailableTip(this, "\u56e2\u8d2d");
		} else {
			Intent intent = new Intent(this, DecorateActivity.class);
			intent.putExtra("webOpen", "group");
			startActivity(intent);
		}
	}

	public void onMaintainQuery(View view) {
		startActivity(new Intent(this, MaintainActivity.class));
	}

	public void onMembershipCard(View view) {
		startActivity(new Intent(this, SelfDriverActivity.class));
	}

	public void onRenewalCalculation(View view) {
		Intent intent = new Intent(this, ComplaintActivity.class);
		// Passes type "0" to ComplaintActivity; SettingActivity opens the same activity with "1".
		intent.putExtra(ComplaintActivity.typeExtraKey, "0");
		startActivity(intent);
	}

	public void onSecondCar(View view) {
		startActivity(new Intent(this, SecondHandCarActivity.class));
	}

	public void onFourStoreGroup(View view) {
		startActivity(new Intent(this, FourStoreActivityGroup.class));
	}

	/** The picked store becomes the user's store, which the 4S screens read from AppPrefs. */
	public void onSelectStore(View view) {
		// The dialog lists stores for the user's city. The picked store comes back through
		// onStoreSelected because this activity is registered as the listener.
		StoreListDialog dialog = new StoreListDialog(this, MyApplication.getUserInfo().cityId);
		dialog.setListener(this);
		dialog.show();
	}

	@Override
	public void onStoreSelected(StoreItem itemBean) {
		// Replaces any previously stored store; both values go into one editor and are committed
		// together.
		AppPrefs.getPrefs(this).edit().putString("storeId", itemBean.storeId).putString("storeName", itemBean.storeName).commit();
	}

	public void onVehicleRent(View view) {
		startActivity(new Intent(this, RentCarActivity.class));
	}

	public void onVehicleSale(View view) {
		if ("cxdemo".equals(MyApplication.getUserInfo().userName)) {
			AppUtils.showUnavailableTip(this, "\u4e8c\u624b\u8f66\u5e02");
		} else {
			Intent intent = new Intent(this, DecorateActivity.class);
			intent.putExtra("webOpen", "secondCar");
			startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_4s);
		setTitleRes(R.string.main_4s);
		// The response is handled in onSuccess, which stores it in AppPrefs.
		sendRequest("getAccessToken", PackagePostData.getAccessToken(MyApplication.getUserInfo().appKey, MyApplication.getUserInfo().appSecret), AccessTokenBean.class);
	}

}
