/*
 * Follows the current car on a map. showCar draws its marker and bindCar fills the labels, both
 * from the shared CarInfo, and the periodic getPosition reply updates that object in place and
 * calls both again. Any view clicked that is not one of the three buttons is the action-bar item,
 * which opens the place-type grid. Failed refreshes are kept quiet so the last known position
 * stays on screen.
 */
package com.tordalia.app.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.PoiGridAdapter;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.POIGridViewBean;
import com.tordalia.app.bean.PositionBean;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.ui.base.PopupInfo;
import com.tordalia.app.ui.widget.MapControlCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * My current car on the map (from the home page): its marker turned to its heading, plate, speed
 * and position time, refreshed with its position now (getPosition) every half minute. Buttons
 * centre on the car, navigate to it and show its track of today; tapping the map hides or shows
 * the action bar. The bar's nearby item searches places of a picked type around the car
 * (POISearchDistance) and lists them in PoiSearchListActivity.
 */
public class CarFormeMapActivity extends BasePoiMapActivity implements View.OnClickListener {

	/**
	 * 30,000 ms between position requests.
	 */
	private static final long REFRESH_INTERVAL = 30 * 1000;

	private CarInfo car;
	private TextView plateText;
	private TextView speedText;
	private TextView timeText;
	private MapControlCallback mapControlCallback;
	private String poiType;
	private String poiTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		car = MyApplication.getCurrentCar();
		// Without a current car there is nothing to show, so the screen closes before any view is
		// set.
		if (car == null) {
			Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.chat_single_car);
		setTitleRes(R.string.car_position);
		addActionItemRight(R.string.poi_nearby, this);
		plateText = findView(R.id.txt_carlpno);
		speedText = findView(R.id.txt_speed);
		timeText = findView(R.id.txt_time);
		findView(R.id.btn_positioncar).setOnClickListener(this);
		findView(R.id.btn_navigation).setOnClickListener(this);
		findView(R.id.btn_carhistory).setOnClickListener(this);
		// Map taps are passed to this callback from onMapClick.
		mapControlCallback = new CarFormeMapClickListener(this);
		bindCar();
	}

	private boolean hasPosition() {
		// Coordinates below 0.1 count as no position, which disables centring, navigation and the
		// nearby search.
		return car.latitude >= 0.1 && car.longitude >= 0.1;
	}

	private void bindCar() {
		plateText.setText(car.getLpnoName());
		speedText.setText(getString(R.string.speed_format, car.speed));
		timeText.setText(car.posTime);
	}

	/** Puts the car's marker where the car is now. */
	private void showCar() {
		if (!hasPosition())
			return;
		MarkerItem item = MarkerItem.create(BitmapFactory.decodeResource(getResources(), R.drawable.cxz_common_map_car),
				car.latitude, car.longitude);
		item.setRotation(car.direction);
		PopupInfo info = new PopupInfo();
		info.name = car.getLpnoName();
		info.contracter = car.curUser;
		info.tele = car.curUserPhone;
		item.setData(info);
		MarkerItem old = popupHelper.getItem("car");
		// The new item takes the old one's marker so showMarkers replaces it.
		if (old != null)
			item.setTag(old.getTag());
		// The fixed key "car" keeps a single marker for the car in the layer.
		popupHelper.addMarker("car", item);
		showMarkers(popupHelper);
	}

	@Override
	public void onMapLoaded() {
		if (hasPosition()) {
			moveCamera(car.latitude, car.longitude, MyApplication.defaultZoom);
			showCar();
		} else {
			Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
		}
		// The refresh starts even without a position, so a car that has none yet appears once a
		// later reply gives it coordinates.
		setRefreshInterval(REFRESH_INTERVAL);
	}

	@Override
	public void refreshMap() {
		super.refreshMap();
		// The request carries the current local time, formatted as year-month-day
		// hours:minutes:seconds.
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		sendRequest("getPosition", PackagePostData.getPosition(car.objId, now), PositionBean.class);
	}

	/** The place types in a grid; a pick searches them around the car. */
	private void showPoiTypes() {
		if (!hasPosition()) {
			Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
			return;
		}
		final String[] names = getResources().getStringArray(R.array.poi_type_names);
		// names and types are read by the same index, so the arrays must match in order and
		// length. The grid position picks the pair.
		final String[] types = getResources().getStringArray(R.array.poi_types);
		PoiGridAdapter adapter = new PoiGridAdapter(this);
		for (String name : names) {
			POIGridViewBean.POIGridView cell = new POIGridViewBean.POIGridView();
			cell.name = name;
			adapter.getPoiItems().add(cell);
		}
		GridView grid = new GridView(this);
		// One row with a column per type.
		grid.setNumColumns(names.length);
		grid.setAdapter(adapter);
		final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.poi_nearby).setView(grid).show();
		grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialog.dismiss();
				poiType = types[position];
				poiTitle = names[position];
				showMessageDialog("", "POISearchDistance");
				// The car's longitude goes first, then its latitude, and the last argument asks
				// for page "0".
				sendRequest("POISearchDistance", PackagePostData.POISearchDistance(String.valueOf(car.longitude),
						String.valueOf(car.latitude), poiType, "0"), null);
			}
		});
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		if ("getPosition".equals(message.threadName)) {
			PositionBean.Detail position = ((PositionBean) message.responsebean).detail;
			if (position == null)
				return;
			// The car object is updated in place, so the labels, marker, centring and navigation
			// all use the new position.
			car.latitude = Double.parseDouble(position.latitude);
			car.longitude = Double.parseDouble(position.longitude);
			car.posTime = position.posTime;
			bindCar();
			showCar();
		} else if ("POISearchDistance".equals(message.threadName)) {
			Intent intent = new Intent(this, PoiSearchListActivity.class);
			// The results are handed on together with the type, its title and the search centre.
			intent.putExtra("results", message.results);
			intent.putExtra("title", poiTitle);
			intent.putExtra("type", poiType);
			intent.putExtra("longitudeString", String.valueOf(car.longitude));
			intent.putExtra("latitudeString", String.valueOf(car.latitude));
			startActivity(intent);
		}
	}

	/** A failed refresh is not told: the car stays where it was last known. */
	@Override
	public void onResultError(OFNetMessage message) {
		if (!"getPosition".equals(message.threadName))
			super.onResultError(message);
	}

	/**
	 * Network failures of the refresh are kept quiet in the same way.
	 */
	@Override
	public void onNetError(OFNetMessage message) {
		if (!"getPosition".equals(message.threadName))
			super.onNetError(message);
	}

	@Override
	public void onMapClick(LatLng point) {
		super.onMapClick(point);
		mapControlCallback.onClick();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_positioncar) {
			if (hasPosition())
				centerMap(car.latitude, car.longitude);
			else
				Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.btn_navigation) {
			if (hasPosition())
				startNavigation(car.latitude, car.longitude);
			else
				Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
		} else if (v.getId() == R.id.btn_carhistory) {
			requestTrack(car.objId);
		} else {
			showPoiTypes();
		}
	}
}
