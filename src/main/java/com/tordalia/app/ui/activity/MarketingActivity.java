/*
 * Lists marketing items through the inherited loadList, titled with the user's store name, and
 * offers a store picker when the title is clicked.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.dialog.IndexedStoreDialog;

public class MarketingActivity extends ActivityInfoActivity {

	IndexedStoreDialog shopDialog;

	@Override
	public String getMenuId() {
		return "2";
	}

	@Override
	public void onTitleClick() {
		// The dialog is built once and reused on later clicks.
		if (shopDialog == null) {
			shopDialog = new IndexedStoreDialog(this, "");
			shopDialog.setOnStoreSelectedListener(new MarketingStoreListener(this));
		}
		shopDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.marketing_title);

		titleView.setText(MyApplication.getUserData().storeName);// 4s店名称
		rightButton.setText(getString(R.string.change_4sshop));

		// Uses the current car's authId, or else the user's default. An empty authId from the car
		// also falls back to the default.
		String authId = MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().authId : MyApplication.getUserData().defaultAuthId;
		loadList("".equals(authId) ? MyApplication.getUserData().defaultAuthId : authId, "");

	}
}
