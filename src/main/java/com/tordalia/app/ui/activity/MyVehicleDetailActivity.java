/*
 * Shows and edits the current car's file. On create it fills the screen from the CarInfo already
 * held, then asks the server for the full basic property and redraws from it; saving sends the
 * five editable fields and, once the server accepts, copies them back into the CarInfo and passes
 * it to MyApplication.updateCarInfo. Both requests go through BaseActivtiy under a thread name,
 * which onSuccess uses to tell the replies apart.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.info.Constants;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆档案 of the current car: vehicleProperty answers with detail.basicProperty (objId, lpno,
 * brandName, productName, styleName, displacement, transmissionType, idName, vin, engineNumber,
 * color, dashboardMileage); the name, VIN, engine number, colour and mileage can be changed and
 * are saved with modVehicleProperty (basicProperty with objId and those fields). Opened from the
 * side menu (only with a current car) or from the settings.
 */
public class MyVehicleDetailActivity extends BaseActivtiy {

	/**
	 * The order matches editFields in onCreate; show and onClickSaveDetail pair the two by index,
	 * so both must change together.
	 */
	static final String[] EDITABLE = { "idName", "vin", "engineNumber", "color", "dashboardMileage" };

	TextView lpnoText;
	TextView brandText;
	TextView styleText;
	TextView displacementText;
	TextView transmissionText;
	EditText[] editFields;

	/**
	 * Null when there is no current car; then no request is sent and save returns at once.
	 */
	CarInfo car;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicle_detail);
		setTitleRes(R.string.menu_carfiles);
		// The menu button appears only when the screen runs inside MainActivity's content frame;
		// opened from the settings it has none.
		if (getParent() instanceof MainActivity)
			setMenuButton();
		lpnoText = (TextView) findViewById(R.id.tv_detail_lpno);
		brandText = (TextView) findViewById(R.id.tv_detail_brand);
		styleText = (TextView) findViewById(R.id.tv_detail_style);
		displacementText = (TextView) findViewById(R.id.tv_detail_displacement);
		transmissionText = (TextView) findViewById(R.id.tv_detail_transmission);
		editFields = new EditText[] { (EditText) findViewById(R.id.et_detail_idname), (EditText) findViewById(R.id.et_detail_vin),
				(EditText) findViewById(R.id.et_detail_engine), (EditText) findViewById(R.id.et_detail_color),
				(EditText) findViewById(R.id.et_detail_mileage) };

		car = MyApplication.getCurrentCar();
		if (car == null) {
			Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_LONG).show();
			return;
		}
		// The held values show first, so the screen is not empty while vehicleProperty is pending.
		show(carProperty(car));
		showMessageDialog(getString(R.string.detail_loading), "vehicleProperty");
		sendRequest("vehicleProperty", PackagePostData.vehicleProperty(car.objId), null);
	}

	/** What the car list already knows, shown until the reply comes. */
	private static JSONObject carProperty(CarInfo car) {
		JSONObject property = new JSONObject();
		try {
			property.put("lpno", car.lpno).put("brandName", car.brandName).put("productName", car.productName)
					.put("styleName", car.styleName).put("displacement", car.displacement)
					.put("transmissionType", car.transmissionType).put("idName", car.idName).put("vin", car.vin)
					.put("engineNumber", car.engineNumber).put("color", car.color)
					.put("dashboardMileage", car.dashboardMileage);
		} catch (JSONException e) {
			// Only non-finite numbers fail; there are none.
		}
		return property;
	}

	private void show(JSONObject property) {
		lpnoText.setText(property.optString("lpno"));
		// Brand and product share one line, joined as join describes.
		brandText.setText(join(property.optString("brandName"), property.optString("productName")));
		styleText.setText(property.optString("styleName"));
		displacementText.setText(property.optString("displacement"));
		// The raw transmissionType code is turned into its display name through Constants' paired
		// key and name arrays.
		transmissionText.setText(Constants.getName(property.optString("transmissionType"), Constants.transmissionKeys,
				Constants.transmissionNames));
		// optString gives an empty string for a missing key, so an absent field clears its input.
		for (int i = 0; i < EDITABLE.length; i++)
			editFields[i].setText(property.optString(EDITABLE[i]));
	}

	private static String join(String a, String b) {
		// "X" and "Y" give "X Y"; an empty second part gives just "X", with no trailing space.
		return TextUtils.isEmpty(b) ? a : a + " " + b;
	}

	public void onClickSaveDetail(View view) {
		hideKeyboard(view);
		if (car == null)
			return;
		JSONObject basic = new JSONObject();
		try {
			basic.put("objId", car.objId);
			// Values are trimmed, and empty fields are sent as empty strings rather than left out.
			for (int i = 0; i < EDITABLE.length; i++)
				basic.put(EDITABLE[i], editFields[i].getText().toString().trim());
		} catch (JSONException e) {
			// If building the object fails, nothing is sent.
			return;
		}
		showMessageDialog(getString(R.string.detail_saving), "modVehicleProperty");
		// basic travels with the request and comes back as message.object, so onSuccess applies
		// exactly what was sent, not whatever the fields hold by then.
		sendRequestWithParam("modVehicleProperty", PackagePostData.modVehicleProperty(basic), null, basic);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		if ("vehicleProperty".equals(message.threadName)) {
			// A reply without basicProperty leaves the held values on screen.
			JSONObject property = message.rjson.detail.optJSONObject("basicProperty");
			if (property != null)
				show(property);
		} else if ("modVehicleProperty".equals(message.threadName)) {
			// The held car changes only after the server accepts the save; car cannot be null
			// here, since the request is only sent when it is set.
			JSONObject basic = (JSONObject) message.object;
			car.idName = basic.optString("idName");
			car.vin = basic.optString("vin");
			car.engineNumber = basic.optString("engineNumber");
			car.color = basic.optString("color");
			car.dashboardMileage = basic.optString("dashboardMileage");
			MyApplication.updateCarInfo(car);
			// The server's resultNote is shown as the confirmation.
			Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_SHORT).show();
		}
	}
}
