/*
 * Brand news screen built on ActivityInfoActivity with menu id "1". It titles itself "全部", adds an
 * action that opens HorizontalListViewDemo, and loads the list with the resolved authId and an
 * empty second argument. Tapping the title opens a brand picker.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.ui.dialog.BrandDialog;

public class BrandsNewsAcitvity extends ActivityInfoActivity {

	@Override
	public String getMenuId() {
		return "1";
	}

	BrandDialog brandDialog;

	@Override
	public void onTitleClick() {
		// The dialog and its BrandPickListener are created on the first tap only, then reused.
		if (brandDialog == null) {
			brandDialog = new BrandDialog(this);
			brandDialog.setOnBrandPickListener(new BrandPickListener(this));
		}
		brandDialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleRes(R.string.brandsnews_title);
		titleView.setText("全部");
		rightButton.setText(getString(R.string.change_brandsnews));
		// The year and price filter panel, which bears this screen's title.
		addActionText(getString(R.string.demo_open), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(BrandsNewsAcitvity.this, HorizontalListViewDemo.class));
			}
		});
		// Uses the current car's authId when a car is set and the value is non-empty, else the
		// login's.
		String authId = MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().authId : MyApplication.getLoginInfo().authId;
		if ("".equals(authId)) {
			authId = MyApplication.getLoginInfo().authId;
		}
		loadList(authId, "");

	}
}
