/*
 * onCreate picks the mode from the "results" extra. When it is present, every POIArray entry
 * becomes a marker keyed "1", "2" and so on, and the panel is hidden. When it is absent, one
 * marker keyed "0" is built from the poi_* and coordinate extras, its details go into the panel,
 * and a navigation action is added. Every marker carries a PopupInfo as its data. onMapLoaded
 * zooms to fit all markers and opens the single place's popup. The locate button and the
 * navigation action share onClick and are told apart by view id.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.info.PoiResult;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.ResultJson;
import com.tordalia.app.net.ResultJsonHelp;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.ui.base.PopupInfo;
import com.tordalia.app.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * POI search results on the map: one place given by the poi_* extras (with its details in the
 * sliding panel and navigation to it), or a page of places given as the POISearchDistance reply
 * in the "results" extra. "posbtn" false hides the locate-me button.
 */
public class PoiSearchResultMapActivity extends BasePoiMapActivity implements View.OnClickListener {

	/**
	 * Set only in single-place mode, and only when the coordinates parsed; while it is null there
	 * is no navigation and onMapLoaded opens no popup.
	 */
	private MarkerItem singleItem;

	/** The extras that show one search result. */
	static Intent intentFor(Context context, PoiResult item) {
		Intent intent = new Intent(context, PoiSearchResultMapActivity.class);
		intent.putExtra("poi_id", item.id);
		intent.putExtra("poi_name", item.name);
		intent.putExtra("poi_address", item.address);
		intent.putExtra("poi_tele", item.tele);
		intent.putExtra("poi_type", item.type);
		intent.putExtra("poi_desc", item.desc);
		// The coordinates travel as strings and are parsed in addPlace.
		intent.putExtra("longitudeString", item.longitude);
		intent.putExtra("latitudeString", item.latitude);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.poisearchmap);
		Intent intent = getIntent();
		findView(R.id.btn_pickedme).setVisibility(View.INVISIBLE);
		View positionButton = findView(R.id.positionRoleBtn);
		positionButton.setOnClickListener(this);
		// The extra defaults to true, so the button is shown unless "posbtn" is explicitly false.
		if (!intent.getBooleanExtra("posbtn", true))
			positionButton.setVisibility(View.INVISIBLE);
		Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.poi_loca);
		String results = intent.getStringExtra("results");
		if (results != null) {
			setTitleText(intent.getStringExtra("title"));
			findView(R.id.slidingPanel).setVisibility(View.GONE);
			showResults(ResultJsonHelp.unpackResult(results), icon);
		} else {
			String name = intent.getStringExtra("poi_name");
			setTitleText(name);
			PopupInfo info = new PopupInfo();
			info.name = name;
			info.tele = intent.getStringExtra("poi_tele");
			info.address = intent.getStringExtra("poi_address");
			TextView detail = findView(R.id.poi_detail);
			// Empty or null lines are skipped, so the panel never shows blank rows.
			detail.setText(join(intent.getStringExtra("poi_type"), intent.getStringExtra("poi_desc"), info.address,
					info.tele));
			singleItem = addPlace("0", info, intent.getStringExtra("latitudeString"),
					intent.getStringExtra("longitudeString"), icon);
			// The navigation action is added only when there is a place to navigate to.
			if (singleItem != null)
				addActionItemRight(R.string.navigation, this);
		}
		showMarkers(popupHelper);
	}

	/**
	 * Joins the non-empty lines with newlines: "Hotel", "", null and "Main St" give "Hotel\nMain
	 * St".
	 */
	private static String join(String... lines) {
		StringBuilder sb = new StringBuilder();
		for (String line : lines)
			if (!AppUtils.isEmpty(line))
				sb.append(sb.length() > 0 ? "\n" : "").append(line);
		return sb.toString();
	}

	/** Adds a place under key; null when its coordinates are missing or not numbers. */
	private MarkerItem addPlace(String key, PopupInfo info, String latitude, String longitude, Bitmap icon) {
		// A null coordinate throws NullPointerException, and "" or text throws
		// NumberFormatException; both are caught. optString returns "" for a missing key, so a
		// list entry without coordinates is skipped.
		try {
			MarkerItem item = MarkerItem.create(icon, Double.parseDouble(latitude), Double.parseDouble(longitude));
			item.setData(info);
			popupHelper.addMarker(key, item);
			return item;
		} catch (RuntimeException e) {
			return null;
		}
	}

	private void showResults(ResultJson json, Bitmap icon) {
		// A missing POIArray or a malformed entry ends the loop, but markers already added stay on
		// the map.
		try {
			JSONArray array = json.detail.getJSONArray("POIArray");
			for (int i = 0; i < array.length(); i++) {
				JSONObject jo = array.getJSONObject(i);
				PopupInfo info = new PopupInfo();
				info.name = jo.optString("name");
				info.tele = jo.optString("telephone");
				info.address = jo.optString("address");
				// Keys start at "1"; a skipped entry leaves a gap in the numbering.
				addPlace(String.valueOf(i + 1), info, jo.optString("latitude"), jo.optString("longitude"), icon);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onMapLoaded() {
		zoomToMarkers(popupHelper);
		if (singleItem != null)
			showInfoWindow(singleItem);
	}

	@Override
	public void onClick(View v) {
		// Any other view is the navigation action, which works only when singleItem is set.
		if (v.getId() == R.id.positionRoleBtn) {
			locateMyself();
		} else if (singleItem != null) {
			startNavigation(singleItem.getLatitude(), singleItem.getLongitude());
		}
	}
}
