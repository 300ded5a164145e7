/*
 * Binds a terminal to one of the user's cars in two steps. The first check stores the server's
 * view of the device in bindInfo, and showDevice shows or hides the car list and the add button
 * depending on whether bindInfo is set. bindTo and unbindFrom do nothing until a check has
 * succeeded. A car added through CarAddActivity comes back in onActivityResult and is bound
 * straight away. A successful bind or unbind refreshes the home page's cars and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 绑定车载终端: the device's serial number and id are checked with validateDevice; the checked
 * device (bindInfo) is then bound with bindDeviceVehicle to one of the user's cars, picked from the
 * list, or to a car added on the spot (CarBindAddClickListener, CarAddActivity's result); a long
 * press on a car takes the device off it (unBindDeviceVehicle). The home page reloads its cars after
 * either.
 */
public class CarBindActivity extends BaseActivtiy {

	EditText deviceSnEdit;
	EditText deviceIdEdit;
	TextView deviceInfoText;
	ListView carListView;
	Button addCarButton;

	/**
	 * cars and the adapter's names are filled in the same loop, so a list position picks the car
	 * at the same index in cars.
	 */
	ArrayList<CarInfo> cars = new ArrayList<CarInfo>();

	/** The device validateDevice accepted: its deviceSn and deviceId, with what the reply adds. */
	JSONObject bindInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_bind);
		setTitleRes(R.string.car_bind_title);
		deviceSnEdit = (EditText) findViewById(R.id.et_device_sn);
		deviceIdEdit = (EditText) findViewById(R.id.et_device_id);
		deviceInfoText = (TextView) findViewById(R.id.tv_device_info);
		carListView = (ListView) findViewById(R.id.lv_bind_cars);
		addCarButton = (Button) findViewById(R.id.btn_bind_add_car);
		addCarButton.setOnClickListener(new CarBindAddClickListener(this));
		BindCarClickListener carClick = new BindCarClickListener(this);
		carListView.setOnItemClickListener(carClick);
		carListView.setOnItemLongClickListener(carClick);

		ArrayList<String> names = new ArrayList<String>();
		// The list is read once from the cached user info and is not reloaded while this screen is
		// open.
		for (CarInfo car : MyApplication.getUserInfo().carList) {
			cars.add(car);
			// Cars that already have a device get the "bound" suffix after the plate and name.
			names.add(car.getLpnoName() + (car.isBinded() ? getString(R.string.car_bind_bound) : ""));
		}
		carListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		showDevice();
	}

	/** The cars and the add button are offered only for a checked device. */
	private void showDevice() {
		boolean checked = bindInfo != null;
		deviceInfoText.setText(checked ? getString(R.string.car_bind_device_ok, bindInfo.optString("deviceSn"))
				: getString(R.string.car_bind_device_hint));
		carListView.setVisibility(checked ? View.VISIBLE : View.GONE);
		addCarButton.setVisibility(checked ? View.VISIBLE : View.GONE);
	}

	public void onClickValidate(View view) {
		hideKeyboard(view);
		String deviceSn = deviceSnEdit.getText().toString().trim();
		String deviceId = deviceIdEdit.getText().toString().trim();
		if (TextUtils.isEmpty(deviceSn)) {
			Toast.makeText(this, R.string.car_bind_input_sn, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(deviceId)) {
			Toast.makeText(this, R.string.car_bind_input_id, Toast.LENGTH_SHORT).show();
		} else {
			// The previous check is dropped and the list hidden before the new request, so a
			// failed check leaves no device to bind.
			bindInfo = null;
			showDevice();
			showMessageDialog(getString(R.string.car_bind_validating), "validateDevice");
			// No car is chosen yet, so objId and lpno stay out of the request.
			sendRequestWithParam("validateDevice", PackagePostData.validateDevice(deviceSn, deviceId, null, null), null,
					new String[] { deviceSn, deviceId });
		}
	}

	/** Binds the checked device to the car. */
	void bindTo(String objId) {
		// Without a checked device or a car id there is nothing to send, so the call returns
		// quietly.
		if (bindInfo == null || TextUtils.isEmpty(objId))
			return;
		showMessageDialog(getString(R.string.car_bind_binding), "bindDeviceVehicle");
		// The device id comes from bindInfo, which is either the server's value or the typed one.
		sendRequest("bindDeviceVehicle", PackagePostData.bindDeviceVehicle(bindInfo.optString("deviceId"), objId,
				MyApplication.getUserInfo().userId), null);
	}

	/** Takes the checked device off the car it is bound to. */
	void unbindFrom(String objId) {
		if (bindInfo == null || TextUtils.isEmpty(objId))
			return;
		showMessageDialog(getString(R.string.car_bind_unbinding), "unBindDeviceVehicle");
		sendRequest("unBindDeviceVehicle", PackagePostData.unBindDeviceVehicle(objId, bindInfo.optString("deviceId")), null);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		if ("validateDevice".equals(message.threadName)) {
			String[] typed = (String[]) message.object;
			try {
				// The reply's detail is copied into a new object, and any missing or empty
				// deviceSn or deviceId is filled from what was typed. For example, a reply without
				// deviceId gets the id from the form.
				JSONObject info = new JSONObject(message.rjson.detail.toString());
				if (TextUtils.isEmpty(info.optString("deviceSn")))
					info.put("deviceSn", typed[0]);
				if (TextUtils.isEmpty(info.optString("deviceId")))
					info.put("deviceId", typed[1]);
				bindInfo = info;
			} catch (JSONException e) {
				// An unreadable reply counts as a failed check.
				bindInfo = null;
			}
			showDevice();
		} else if ("bindDeviceVehicle".equals(message.threadName) || "unBindDeviceVehicle".equals(message.threadName)) {
			Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_SHORT).show();
			sendBroadcast(new Intent(CarAddActivity.ACTION_REFRESH_CARS));
			// The screen closes after one bind or unbind. To change another car, the device must
			// be checked again.
			finish();
		}
	}

	/** A car added for the device (request 100) is bound to it at once. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the add-car request. Only a confirmed result with data binds, and
		// bindTo itself ignores an empty objId.
		if (requestCode == 100 && resultCode == RESULT_OK && data != null)
			bindTo(data.getStringExtra("objId"));
	}
}
