/*
 * Lists the styles of one car series under a header with the series picture, name, displacement,
 * level and gallery count. onCreate reads the series and brand id from the intent, fills the
 * header, and wires click listeners for the picture area, the rows and a right action item. It
 * then requests the styles as "vehicleStyleInfoV1". Each style in the reply becomes a Car in the
 * sticky-header adapter. A store picked through the right action item comes back in
 * onActivityResult, which moves on to asking for a day.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.CarStyleAdapter;
import com.tordalia.app.bean.VehicleStyleInfoBean;
import com.tordalia.app.bean.VehicleStyleInfoBean.Style;
import com.tordalia.app.info.Car;
import com.tordalia.app.info.Series;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;

public class VehicleStyleListActivity extends BaseActivtiy {
	Series series;
	String brandId;
	TextView seriesNameText;
	ImageView headerImage;
	TextView displacementText;
	TextView levelText;
	TextView imageCountText;
	StickyListHeadersListView styleList;
	CarStyleAdapter styleAdapter;

	private void requestStyles() {
		// A message dialog labelled with the request name is shown while the style request runs.
		showMessageDialog("", "vehicleStyleInfoV1");
		String vspId;
		// vspId comes from the logged-in user if there is one, else from the settings default. A
		// user value that is empty also falls back to the default, but a null one is kept.
		if (MyApplication.getUserInfo() == null) {
			vspId = MyApplication.getSettings().defaultVspId;
		} else {
			vspId = MyApplication.getUserInfo().vspId;
		}
		if ("".equals(vspId)) {
			vspId = MyApplication.getSettings().defaultVspId;
		}

		// authId uses the same rule: the user's value, or the settings default when there is no
		// user or the value is empty.
		String authId;
		if (MyApplication.getUserInfo() != null) {
			authId = MyApplication.getUserInfo().authId;
		} else {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		if ("".equals(authId)) {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		// Both ids and the series id go into the request body, so the styles come from the chosen
		// service point.
		String jsonString = PackagePostData.cmsGetStyleOfSeries(series.id, vspId, authId);
		sendRequest("vehicleStyleInfoV1", jsonString, VehicleStyleInfoBean.class);
	}

	private void showStyles(OFBaseBean responseBean) {
		VehicleStyleInfoBean info = (VehicleStyleInfoBean) responseBean;
		ArrayList<Style> styles = info.detail.dataList;
		// Rows are appended without clearing, so each reply adds to what is already listed.
		for (int i = 0; i < styles.size(); i++) {
			Style style = styles.get(i);
			// Each Car copies year, id, name, both prices and colors from one Style. The bean's
			// recommondPrice feeds the Car's recommendPrice.
			Car car = new Car();
			car.year = style.styleYear;
			car.styleId = style.styleId;
			car.styleName = style.styleName;
			car.recommendPrice = style.recommondPrice;
			car.merchantPrice = style.merchantPrice;
			car.colors = style.colors;
			styleAdapter.getItems().add(car);
		}
		styleAdapter.notifyDataSetChanged();
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// The base class handles the reply first, and only the style request's reply is then
		// drawn.
		super.onSuccess(message);
		if (message.threadName == "vehicleStyleInfoV1") {
			showStyles(message.responsebean);
		}
	}

	/** The store picked for 预约试驾: ask the day of the test drive there; backing out books nothing. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the PICK_STORE request with an OK result and a data intent goes on. Any other
		// request or result is ignored.
		if (requestCode == StyleListRightClickListener.PICK_STORE && resultCode == RESULT_OK && data != null) {
			// A new listener instance continues the flow, carrying the chosen deptId extra.
			new StyleListRightClickListener(this).askDay(data.getStringExtra("deptId"));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.vehiclestyleview);

		series = (Series) getIntent().getParcelableExtra("series");
		brandId = getIntent().getStringExtra("brandId");
		setTitleText(series.name);
		actionBar.initDefault();
		// The right action item is handled by StyleListRightClickListener, whose PICK_STORE result
		// is answered in onActivityResult.
		addActionItemRight(R.string.ordercardrive, new StyleListRightClickListener(this));
		headerImage = (ImageView) findViewById(R.id.styleheadview);
		seriesNameText = (TextView) findViewById(R.id.txt_seriesname);
		displacementText = (TextView) findViewById(R.id.txt_headdisplacement);
		levelText = (TextView) findViewById(R.id.txt_headlevel);
		imageCountText = (TextView) findViewById(R.id.imagecounttxt);
		styleList = (StickyListHeadersListView) findViewById(R.id.vehiclestylelist);
		styleAdapter = new CarStyleAdapter(this);
		styleList.setAdapter(styleAdapter);

		imageCountText.setText(series.galleryCount);
		seriesNameText.setText(series.name);
		displacementText.setText(series.displacement);
		levelText.setText(series.level);

		// Taps on the picture area and on style rows go to their own listeners, which reach this
		// activity's fields.
		findViewById(R.id.imagelayout).setOnClickListener(new StyleImageClickListener(this));
		styleList.setOnItemClickListener(new StyleItemClickListener(this));
		// The series image URL holds a {0} placeholder that is replaced by 3. For example,
		// pic_{0}.jpg becomes pic_3.jpg.
		String imageUrl = series.imageUrl.replace("{0}", "3");
		// The default car drawable shows while loading and for an empty URI. The image is cached
		// in memory and on disk, and a rounded displayer with radius 0 draws square corners.
		DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.default_big_car).showImageForEmptyUri(R.drawable.default_big_car).cacheInMemory().cacheOnDisc()
				.displayer(new RoundedBitmapDisplayer(0)).build();
		ImageLoader.getInstance().displayImage(imageUrl, headerImage, options);
		// Requested last, once the adapter is attached, so the reply has a list to fill.
		requestStyles();
	}
}
