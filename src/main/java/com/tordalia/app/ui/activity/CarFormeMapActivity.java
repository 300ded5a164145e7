package com.tordalia.app.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AvailableObjListBean;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.map.MarkerItem;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BasePoiMapActivity;
import com.tordalia.app.ui.base.PopupInfo;
import com.tordalia.app.ui.widget.MapControlCallback;

/**
 * My current car on the map (from the home page): its marker turned to its heading, plate, speed
 * and position time, refreshed from my car list (availableObjList) every half minute. Buttons
 * centre on the car, navigate to it and show its track of today; tapping the map hides or shows
 * the action bar.
 */
public class CarFormeMapActivity extends BasePoiMapActivity implements View.OnClickListener {

	private static final long REFRESH_INTERVAL = 30 * 1000;

	private CarInfo car;
	private TextView plateText;
	private TextView speedText;
	private TextView timeText;
	private MapControlCallback mapControlCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		car = MyApplication.getCurrentCar();
		if (car == null) {
			Toast.makeText(this, R.string.vehicle_position_none, Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		setContentView(R.layout.chat_single_car);
		setTitleRes(R.string.car_position);
		plateText = findView(R.id.txt_carlpno);
		speedText = findView(R.id.txt_speed);
		timeText = findView(R.id.txt_time);
		findView(R.id.btn_positioncar).setOnClickListener(this);
		findView(R.id.btn_navigation).setOnClickListener(this);
		findView(R.id.btn_carhistory).setOnClickListener(this);
		mapControlCallback = new CarFormeMapClickListener(this);
		bindCar();
	}

	private boolean hasPosition() {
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
		setRefreshInterval(REFRESH_INTERVAL);
	}

	@Override
	public void refreshMap() {
		super.refreshMap();
		sendRequest("availableObjList", PackagePostData.availableObjList(), AvailableObjListBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		if ("availableObjList".equals(message.threadName)) {
			AvailableObjListBean bean = (AvailableObjListBean) message.responsebean;
			if (bean.detail == null || bean.detail.privateList == null)
				return;
			for (CarInfo c : bean.detail.privateList) {
				if (!TextUtils.isEmpty(c.objId) && c.objId.equals(car.objId)) {
					car = c;
					bindCar();
					showCar();
				}
			}
		}
	}

	/** A failed refresh is not told: the car stays where it was last known. */
	@Override
	public void onResultError(OFNetMessage message) {
		if (!"availableObjList".equals(message.threadName))
			super.onResultError(message);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		if (!"availableObjList".equals(message.threadName))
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
		}
	}
}
