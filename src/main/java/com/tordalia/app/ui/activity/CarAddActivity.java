/*
 * Collects a new car's details and sends them to the server as one addVehicle request. Brand,
 * model and style come from server-backed dialogs and are tied together: each pick clears the
 * picks that depend on it, and a style can fill in displacement and transmission. The device
 * handed over through the application cache is read once, in onCreate. onClickAddCar checks the
 * form in a fixed order before it sends anything, and onSuccess closes the screen with the new
 * objId as the result.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.AppSession;
import com.tordalia.app.bean.BrandBean.BrandInfo;
import com.tordalia.app.info.Constants;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.preferences.AppPrefs;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.ActionDialog;
import com.tordalia.app.ui.dialog.BrandDialog;
import com.tordalia.app.ui.dialog.BrandPickListener;
import com.tordalia.app.ui.dialog.FuelTypeLoader;
import com.tordalia.app.ui.dialog.ItemInfo;
import com.tordalia.app.ui.dialog.ModelDialog;
import com.tordalia.app.ui.dialog.ModelInfo;
import com.tordalia.app.ui.dialog.StylePickListener;
import com.tordalia.app.ui.dialog.TransmissionTypeLoader;
import com.tordalia.app.ui.dialog.VehicleStyleDialog;
import com.tordalia.app.ui.dialog.VehicleStyleItem;
import com.tordalia.app.ui.dialog.VehicleStyleSelectListener;
import com.tordalia.app.ui.widget.MyEditText;

import org.json.JSONObject;

/**
 * 添加车辆: plate, brand, model and style (picked from the server's lists), fuel, transmission,
 * displacement, an optional name and VIN, and the owner, sent with addVehicle. Opened from
 * CarBindActivity, the device to bind (bindInfo, handed over under AppSession.BIND_KEY) is shown, and
 * the new car's objId goes back in the result. The home page reloads its cars on success.
 */
public class CarAddActivity extends BaseActivtiy implements View.OnClickListener, BrandPickListener, StylePickListener,
		VehicleStyleSelectListener {

	/** Broadcast that makes the home page reload the user's cars. */
	static final String ACTION_REFRESH_CARS = "com.tordalia.cars.receiver";

	EditText lpnoEdit;
	EditText idNameEdit;
	EditText vinEdit;
	EditText ownerNameEdit;
	EditText ownerPhoneEdit;
	TextView brandText;
	TextView modelText;
	TextView styleText;
	TextView fuelText;
	TextView transmissionText;
	TextView displacementText;

	/** The field the input dialog writes into, and the unit it appends (ConfirmInputClickListener). */
	TextView valueText;
	String unit = "";

	/**
	 * Ids from the picker dialogs, not text from the fields. They stay null until something is
	 * picked, and a null goes into the request as it is.
	 */
	String brandId;
	String productId;
	String styleId;
	String fuelType;
	String transmissionType;

	/** The validated device from CarBindActivity, or null when the car is added on its own. */
	JSONObject bindInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_add);
		setTitleRes(R.string.car_add_title);

		lpnoEdit = (EditText) findViewById(R.id.et_lpno);
		idNameEdit = (EditText) findViewById(R.id.et_idname);
		vinEdit = (EditText) findViewById(R.id.et_vin);
		ownerNameEdit = (EditText) findViewById(R.id.et_owner_name);
		ownerPhoneEdit = (EditText) findViewById(R.id.et_owner_phone);
		brandText = (TextView) findViewById(R.id.tv_brand);
		modelText = (TextView) findViewById(R.id.tv_model);
		styleText = (TextView) findViewById(R.id.tv_style);
		fuelText = (TextView) findViewById(R.id.tv_fuel);
		transmissionText = (TextView) findViewById(R.id.tv_transmission);
		displacementText = (TextView) findViewById(R.id.tv_displacement);
		// Every picker row is sent to this activity's onClick, which tells them apart by the view
		// object.
		for (TextView picker : new TextView[] { brandText, modelText, styleText, fuelText, transmissionText, displacementText })
			picker.setOnClickListener(this);

		// The owner fields start with the logged-in user's name and mobile, and the user can
		// change them before sending.
		AppPrefs user = MyApplication.getUserInfo();
		ownerNameEdit.setText(user.name);
		ownerPhoneEdit.setText(user.mobile);

		Object bind = MyApplication.getCachedObject(AppSession.BIND_KEY);
		// The hand-over is removed as soon as it is read. A later CarAddActivity opened without a
		// new hand-over therefore shows no device.
		MyApplication.dataCache.remove(AppSession.BIND_KEY);
		TextView deviceText = (TextView) findViewById(R.id.tv_bind_device);
		// Anything that is not a JSONObject, null included, hides the device line and leaves
		// bindInfo null.
		if (bind instanceof JSONObject) {
			bindInfo = (JSONObject) bind;
			deviceText.setText(getString(R.string.car_add_bind_device, bindInfo.optString("deviceSn")));
			deviceText.setVisibility(View.VISIBLE);
		} else {
			deviceText.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == brandText) {
			BrandDialog dialog = new BrandDialog(this, false, "", "");
			dialog.setShowAll(false);
			dialog.setListener(this);
			dialog.show();
		} else if (v == modelText) {
			// The pickers form a chain. A model needs brandId and a style needs productId, so an
			// early tap shows a tip and opens no dialog.
			if (TextUtils.isEmpty(brandId)) {
				showTipOnUiThread(getString(R.string.selectBrand));
			} else {
				ModelDialog dialog = new ModelDialog(this, brandId, "", "");
				dialog.setListener(this);
				dialog.show();
			}
		} else if (v == styleText) {
			if (TextUtils.isEmpty(productId)) {
				showTipOnUiThread(getString(R.string.selectType));
			} else {
				VehicleStyleDialog dialog = new VehicleStyleDialog(this, productId, "", "");
				dialog.setListener(this);
				dialog.show();
			}
		} else if (v == fuelText) {
			FuelTypeLoader dialog = new FuelTypeLoader(this, getString(R.string.car_add_fuel));
			dialog.setListener(new FuelPickListener(this));
			dialog.show();
		} else if (v == transmissionText) {
			TransmissionTypeLoader dialog = new TransmissionTypeLoader(this, getString(R.string.car_add_transmission));
			dialog.setListener(new TransmissionSelectListener(this));
			dialog.show();
		} else if (v == displacementText) {
			// Displacement is typed by hand and shown in litres.
			showInputDialog(displacementText, R.string.car_add_displacement, "L");
		}
	}

	/** Asks for a number; OK writes it with the unit into the field. */
	void showInputDialog(TextView field, int titleRes, String fieldUnit) {
		// These two fields are set before the dialog opens because ConfirmInputClickListener reads
		// them when OK is pressed. Only one input dialog's target is remembered at a time.
		valueText = field;
		unit = fieldUnit;
		ActionDialog dialog = new ActionDialog(this);
		dialog.setTitle(titleRes);
		MyEditText input = (MyEditText) dialog.findViewById(R.id.et_input);
		// The input is limited to 5 characters, so "1.6" fits but "12.3456" does not.
		input.setMaxLength(5);
		input.requestInputFocus();
		// The default unit view is hidden, and the unit name view shows the unit passed in (here
		// "L").
		dialog.findViewById(R.id.unit).setVisibility(View.GONE);
		((TextView) dialog.findViewById(R.id.unitname)).setText(fieldUnit);
		dialog.findViewById(R.id.alert_dialog_OkBtn).setOnClickListener(new ConfirmInputClickListener(this, input, dialog));
		dialog.findViewById(R.id.alert_dialog_CancelBtn).setOnClickListener(new HideKeyboardDismissListener(this, input, dialog));
		dialog.show();
	}

	@Override
	public void onBrandSelected(BrandInfo brandInfo) {
		// A new brand makes the old model and style invalid, so both ids and both labels are
		// cleared. Without this, a model of the previous brand could be sent with the new brandId.
		brandId = brandInfo.id;
		brandText.setText(brandInfo.name);
		productId = null;
		modelText.setText("");
		styleId = null;
		styleText.setText("");
	}

	@Override
	public void onModelSelected(ModelInfo model) {
		productId = model.id;
		modelText.setText(model.name);
		// A new model clears the style for the same reason. The brand is kept.
		styleId = null;
		styleText.setText("");
	}

	/** A style fixes displacement and transmission. */
	@Override
	public void onStyleSelected(VehicleStyleItem item) {
		styleId = item.styleId;
		styleText.setText(item.styleName);
		// Empty style values leave what is already there, so a displacement the user typed
		// survives a style that has none.
		if (!TextUtils.isEmpty(item.displacement))
			displacementText.setText(item.displacement);
		if (!TextUtils.isEmpty(item.transmissionType)) {
			transmissionType = item.transmissionType;
			// The style carries a transmission key, which is both stored for the request and
			// turned into its display name through the paired key and name arrays in Constants.
			transmissionText.setText(Constants.getName(item.transmissionType, Constants.transmissionKeys,
					Constants.transmissionNames));
		}
	}

	/**
	 * Called through FuelPickListener. The item's value goes into the request and its label is
	 * shown.
	 */
	void onFuelSelected(ItemInfo info) {
		fuelType = info.value;
		fuelText.setText(info.label);
	}

	/**
	 * Called through TransmissionSelectListener. It overwrites any transmission a style set
	 * earlier, and a later style pick can overwrite it again.
	 */
	void onTransmissionSelected(ItemInfo info) {
		transmissionType = info.value;
		transmissionText.setText(info.label);
	}

	public void onClickAddCar(View view) {
		hideKeyboard(view);
		// The plate is trimmed and upper-cased, so " ab123 " is sent as "AB123".
		String lpno = lpnoEdit.getText().toString().trim().toUpperCase();
		String ownerPhone = ownerPhoneEdit.getText().toString().trim();
		// The checks run in order (plate, brand, model, phone) and only the first failure is
		// shown. Name, VIN, fuel, transmission, style and displacement are optional.
		if (TextUtils.isEmpty(lpno)) {
			Toast.makeText(this, R.string.car_add_input_lpno, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(brandId)) {
			Toast.makeText(this, R.string.selectBrand, Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(productId)) {
			Toast.makeText(this, R.string.selectType, Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(ownerPhone) && !ownerPhone.matches("1\\d{10}")) {
			Toast.makeText(this, R.string.mobile_invalid, Toast.LENGTH_SHORT).show();
		} else {
			AppPrefs user = MyApplication.getUserInfo();
			showMessageDialog(getString(R.string.car_add_sending), "addVehicle");
			// Displacement is sent as the label text, so it includes the unit the input dialog
			// appended, or a style's value as given.
			sendRequest("addVehicle", PackagePostData.addVehicle(lpno, brandId, idNameEdit.getText().toString().trim(),
					vinEdit.getText().toString().trim(), productId, fuelType, user.storeId,
					ownerNameEdit.getText().toString().trim(), ownerPhone, user.userId, styleId,
					displacementText.getText().toString(), transmissionType), null);
		}
	}

	/** addVehicle answers with the new car's objId in its detail. */
	@Override
	public void onSuccess(OFNetMessage message) {
		// threadName is the name passed to sendRequest, which tells this reply apart from any
		// other.
		if ("addVehicle".equals(message.threadName)) {
			Toast.makeText(this, message.rjson.resultNote, Toast.LENGTH_SHORT).show();
			// The broadcast is sent before finishing, so the home page reloads even if no activity
			// waits for the result.
			sendBroadcast(new Intent(ACTION_REFRESH_CARS));
			Intent data = new Intent();
			// CarBindActivity's onActivityResult binds the device to the car named by this objId.
			data.putExtra("objId", message.rjson.detail.optString("objId"));
			setResult(RESULT_OK, data);
			finish();
		}
	}
}
