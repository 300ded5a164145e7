/*
 * onCreate builds at most one marker from the intent. onMapLoaded then either centres on that
 * marker at MyApplication.defaultZoom and opens its popup, or locates the user when there is no
 * marker. The popup view comes from createPopupView, and fillPopup reads the marker's data back as
 * the place text. The pick-me-up button and the sliding panel of the shared poisearchmap layout
 * are hidden here.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.ui.base.BasePoiMapActivity;

/**
 * Where a traffic violation happened: the "where" text at the "latitude"/"longitude" extras
 * (text; "0" when unknown, and then the map shows the user instead).
 */
public class PeccPositionMapActivity extends BasePoiMapActivity implements View.OnClickListener {

	/**
	 * Null when the extras gave no usable position; onMapLoaded branches on this.
	 */
	private MarkerItem item;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearchmap);
		setTitleRes(R.string.pecc_position_title);
		findView(R.id.btn_pickedme).setVisibility(View.INVISIBLE);
		findView(R.id.slidingPanel).setVisibility(View.GONE);
		findView(R.id.positionRoleBtn).setOnClickListener(this);
		Intent intent = getIntent();
		double latitude = parse(intent.getStringExtra("latitude"));
		double longitude = parse(intent.getStringExtra("longitude"));
		// A coordinate of exactly 0, whether it was sent that way or produced by parse, means no
		// marker is added.
		if (latitude != 0 && longitude != 0) {
			item = MarkerItem.create(BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca), latitude,
					longitude);
			String where = intent.getStringExtra("where");
			// The marker's data must be a String because fillPopup casts it back; a missing
			// "where" extra becomes an empty string.
			item.setData(where != null ? where : "");
			popupHelper.addMarker("0", item);
			showMarkers(popupHelper);
		}
	}

	/**
	 * A null extra throws NullPointerException and a non-number such as "abc" throws
	 * NumberFormatException. Both are RuntimeExceptions, so either one yields 0.
	 */
	private static double parse(String value) {
		try {
			return Double.parseDouble(value);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	@Override
	protected View createPopupView() {
		return LayoutInflater.from(this).inflate(R.layout.poup_pecc_vehicle, null);
	}

	@Override
	protected void fillPopup(MarkerItem item) {
		((TextView) popupView.findViewById(R.id.poup_where)).setText((String) item.getData());
	}

	@Override
	public void onMapLoaded() {
		if (item != null) {
			moveCamera(item.getLatitude(), item.getLongitude(), MyApplication.defaultZoom);
			showInfoWindow(item);
		} else {
			locateMyself();
		}
	}

	@Override
	public void onClick(View v) {
		locateMyself();
	}
}
