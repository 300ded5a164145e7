/*
 * Shows one car series' pictures in a swipeable pager. onCreate reads the series from the intent,
 * sets up the pager and its adapter, and then requests the picture URLs as "vehicleProductPic"
 * while a progress dialog is shown. A good reply refills the adapter and shows a page counter. An
 * error reply, a network failure or an empty picture list hides the counter and shows the error
 * label instead. Every one of these display paths dismisses the progress dialog.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VehicleProductPicBean;
import com.tordalia.app.info.Series;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.widget.ProgressDialog2;

import java.util.ArrayList;

public class VehicleStyleImagePagerActivity extends BaseActivtiy {
	/**
	 * Null until requestPictures runs, hence the null checks before each dismiss.
	 */
	private ProgressDialog2 progressDialog;

	TextView imageCountText;
	TextView errorLabel;

	ViewPager imagePager;

	ImagePagerAdapter pagerAdapter;

	Series series;

	/**
	 * Shared by all error paths: it closes any progress dialog and swaps the counter for the error
	 * label.
	 */
	private void showErrorLabel() {
		if (progressDialog != null)
			progressDialog.dismiss();
		imageCountText.setVisibility(View.GONE);
		errorLabel.setVisibility(View.VISIBLE);
	}

	private void loadPictures(OFBaseBean responseBean) {
		VehicleProductPicBean pictures = (VehicleProductPicBean) responseBean;
		ArrayList<String> urlList = pictures.detail.picList;
		int count = urlList.size();
		// Items are cleared before filling, so a repeated reply replaces the pages instead of
		// adding to them.
		pagerAdapter.getItems().clear();
		for (int i = 0; i < count; i++) {
			pagerAdapter.getItems().add(urlList.get(i));
		}
		pagerAdapter.notifyDataSetChanged();
		if (count > 0) {
			// The counter starts on picture 1. For example, 5 URLs give 第1张/共5张 (picture 1 of 5).
			showCount(String.format("第%1$s张/共%2$s张", 1, count));
		} else {
			// A reply with no pictures is treated as an error and shown with a string resource
			// message.
			showError(getString(R.string.nogetvehiclepicture));
		}
	}

	private void requestPictures() {
		// The dialog is cancelable, and ProgressCancelListener handles the cancel for this
		// activity.
		progressDialog = ProgressDialog2.show(this, "", "vehicleProductPic", true, new ProgressCancelListener(this));
		String json = PackagePostData.vehicleProductPic(series.id);
		sendRequest("vehicleProductPic", json, VehicleProductPicBean.class);
	}

	private void showError(String error) {
		showErrorLabel();
		errorLabel.setText(error);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		if (progressDialog != null)
			progressDialog.dismiss();
		loadPictures(message.responsebean);
	}

	@Override
	public void onResultError(OFNetMessage message) {
		// The server's resultNote becomes the error text.
		showError(message.responsebean.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		// The network message's errors text is shown as is.
		showError(message.errors);
	}

	private void showCount(String text) {
		if (progressDialog != null)
			progressDialog.dismiss();
		imageCountText.setVisibility(View.VISIBLE);
		imageCountText.setText(text);
		errorLabel.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehiclestyleimagepager);
		// The series extra must be present: its name titles the screen and its id keys the picture
		// request.
		series = (Series) getIntent().getParcelableExtra("series");
		setTitleText(series.name);
		actionBar.initDefault();

		imageCountText = (TextView) findViewById(R.id.imagecounts);
		errorLabel = (TextView) findViewById(R.id.errorlabel);

		imagePager = (ViewPager) findViewById(R.id.imagepager);
		pagerAdapter = new ImagePagerAdapter(this, this);
		imagePager.setAdapter(pagerAdapter);
		imagePager.setOnPageChangeListener(new PagePositionListener(this));
		// Sent last, after the adapter, counter and error label exist, because the reply handlers
		// use them.
		requestPictures();
	}
}
