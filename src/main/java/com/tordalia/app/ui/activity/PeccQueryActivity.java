/*
 * Prefills the three fields from MyApplication's current car and then asks queryPeccOperRecord for
 * that car's last query. onSuccess overwrites a field only with a non-empty recorded value and may
 * replace cityId. The query button validates the cleaned fields in order and passes them, together
 * with cityId, to PeccResultsActivity as extras.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import org.json.JSONObject;

/**
 * Traffic-violation query: plate, VIN and engine number (filled from the current car and from its
 * last query, queryPeccOperRecord), then PeccResultsActivity shows the tickets.
 */
public class PeccQueryActivity extends BaseActivtiy {

	EditText lpnoEdit;
	EditText vinEdit;
	EditText engineEdit;
	/**
	 * Starts as the app's city from getAppInfo and is replaced by the last query's cityId when
	 * that is non-empty; it is sent as the "city" extra without any check.
	 */
	String cityId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pecc_query);
		setTitleRes(R.string.menu_trafficquery);
		// The menu button is set only when MainActivity hosts this screen.
		if (getParent() instanceof MainActivity)
			setMenuButton();
		lpnoEdit = (EditText) findViewById(R.id.pecc_lpno);
		vinEdit = (EditText) findViewById(R.id.pecc_vin);
		engineEdit = (EditText) findViewById(R.id.pecc_engine);
		cityId = MyApplication.getAppInfo().cityId;

		CarInfo car = MyApplication.getCurrentCar();
		if (car != null) {
			lpnoEdit.setText(car.lpno);
			vinEdit.setText(car.vin);
			engineEdit.setText(car.engineNumber);
			// Without a current car the fields stay empty and no record is requested.
			sendRequest("queryPeccOperRecord", PackagePostData.queryPeccOperRecord(car.objId), null);
		}
	}

	/** The query button. */
	public void onClickQuery(View v) {
		// Input is trimmed and upper-cased, so " ab12 " is sent as "AB12". The checks below see
		// the cleaned value, so a field holding only spaces counts as empty.
		String lpno = lpnoEdit.getText().toString().trim().toUpperCase();
		String vin = vinEdit.getText().toString().trim().toUpperCase();
		String engine = engineEdit.getText().toString().trim().toUpperCase();
		// The first empty field stops the query with its own toast.
		if (TextUtils.isEmpty(lpno)) {
			Toast.makeText(this, R.string.pecc_lpno_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(vin)) {
			Toast.makeText(this, R.string.pecc_vin_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(engine)) {
			Toast.makeText(this, R.string.pecc_engine_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		hideKeyboard(v);
		Intent intent = new Intent(this, PeccResultsActivity.class);
		// The plate is sent in the extra named brandId.
		intent.putExtra("brandId", lpno);
		intent.putExtra("vinNo", vin);
		intent.putExtra("engineNo", engine);
		intent.putExtra("city", cityId);
		startActivity(intent);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		if ("queryPeccOperRecord".equals(message.threadName) && message.rjson != null) {
			// The car's last query: what was typed then wins over the car's own record.
			JSONObject record = message.rjson.detail;
			fill(lpnoEdit, record.optString("lpno"));
			fill(vinEdit, record.optString("vin"));
			fill(engineEdit, record.optString("engineNumber"));
			if (!TextUtils.isEmpty(record.optString("cityId")))
				cityId = record.optString("cityId");
		}
	}

	@Override
	public void onResultError(OFNetMessage message) {
		// No earlier query is no error for the user.
		if (!"queryPeccOperRecord".equals(message.threadName))
			super.onResultError(message);
	}

	/**
	 * optString yields "" for a missing key, so an absent value keeps whatever the field already
	 * holds.
	 */
	private static void fill(EditText edit, String value) {
		if (!TextUtils.isEmpty(value))
			edit.setText(value);
	}
}
