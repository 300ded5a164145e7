/*
 * Form for recording a business expense for the current car. onCreate wires the date field and its
 * button to a date picker. It wires the category field and its button to an option dialog filled
 * from a string array. The save action validates the form and sends addVehicleBusinessHis; on
 * success the activity returns result code 1000 and closes.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OptionPickerDialog;
import com.tordalia.oxygen.widget.Locator;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加商务支出
 */
public class AddBusinessHisActivity extends BaseActivtiy {
	EditText timeInput;
	EditText categoryInput;
	private EditText captionInput;
	private EditText remarkInput;
	private EditText costInput;
	private RadioGroup accountsGroup;
	private Button timeButton;
	private Button categoryButton;
	OptionPickerDialog typeDialog;
	
	Locator dateDialog;
	
	private  View.OnClickListener dateClickListener;
	private  View.OnClickListener categoryClickListener;
	
	String categoryId;
	
	/**
	 * Ids are the 1-based array positions as strings, so the third name gets "3".
	 */
	private List<BusinessItem> buildTypeList() {
		List<BusinessItem> list = new ArrayList<BusinessItem>();
		String[] names = getResources().getStringArray(R.array.business_his_types);
		for (int index = 0; index < names.length; index++) {
			BusinessItem item = new BusinessItem();
			item.name = names[index];
			item.id = String.valueOf(index+1);
			list.add(item);
		}
		return list;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_business_his);
		setTitleRes(R.string.business_his_add_title);
		addActionItemRight(R.string.business_his_add_save, new View.OnClickListener() {
	
			@Override
			public void onClick(View v) {
				save(v);
			}
		});
		timeInput = (EditText) findView(R.id.et_time);
		categoryInput = (EditText) findView(R.id.et_category);
		captionInput = (EditText) findView(R.id.et_caption);
		remarkInput = (EditText) findView(R.id.et_remark);
		costInput = (EditText) findView(R.id.et_cost);
		accountsGroup = (RadioGroup) findViewById(R.id.isAccounts);
		timeButton = (Button) findView(R.id.btn_selecttime);
		categoryButton = (Button) findView(R.id.btn_selectcategory);
		
		typeDialog = new OptionPickerDialog(this);
		typeDialog.setShowDefault(true);
		typeDialog.setTitle(R.string.renewal_selector_title);
		typeDialog.setItems(buildTypeList());
		typeDialog.setOnSelectListener(new CategorySelectListener(this));
		
		dateDialog = new Locator(this, 0);
		dateClickListener = new DateClickListener(this);
		
		timeInput.setOnClickListener(dateClickListener);
		timeButton.setOnClickListener(dateClickListener);
		
		categoryClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				typeDialog.show();
			}
		};
		
		categoryInput.setOnClickListener(categoryClickListener);
		categoryButton.setOnClickListener(categoryClickListener);
		
		
	}

	/**
	 * Text that is only whitespace counts as blank.
	 */
	private boolean isBlank(EditText input) {
		if ("".equals(input.getText().toString().trim())) {
			return true;
		}
		return false;
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		super.onSuccess(msg);
		Toast.makeText(this, R.string.business_his_add_save_success, Toast.LENGTH_SHORT).show();
		setResult(1000);
		this.finish();
	}

	/**
	 * Time is checked before category, and only the first blank of those two is reported. A blank
	 * caption then overrides either one and takes focus, so with both time and caption blank the
	 * caption hint is shown. Remark and cost are not required.
	 */
	private boolean validateInput() {
		int msgid = -1;
		if (isBlank(timeInput)) {
			msgid = R.string.business_his_add_time_hint;
		} else if (isBlank(categoryInput)) {
			msgid = R.string.business_his_add_category_hint;
		}

		if (isBlank(captionInput)) {
			msgid = R.string.business_his_add_caption_hint;
			captionInput.requestFocus();
		}

		if (msgid == -1) {
			return true;
		}
		Toast.makeText(this, msgid, Toast.LENGTH_SHORT).show();
		return false;
	}

	/**
	 * Returns the checked button's position among the group's children, or -1 when no child
	 * matches.
	 */
	int getCheckedIndex(RadioGroup group) {
		int checkedRadioButtonId = group.getCheckedRadioButtonId();
		View checkedView = group.findViewById(checkedRadioButtonId);
		return group.indexOfChild(checkedView);
	}

	public void save(View view) {
		if (validateInput() == false) {

			return;
		}

		// The progress dialog's key matches the request key.
		showDialogRes(R.string.business_his_add_save_processing, "addVehicleBusinessHis");

		// A current car must be selected; its objId is sent as the vehicle id.
		String vehId = MyApplication.getCurrentCar().objId;
		String time = timeInput.getText().toString();
		String caption = captionInput.getText().toString();
		String remark = remarkInput.getText().toString();
		String cost = costInput.getText().toString();
		getCheckedIndex(accountsGroup);

		// categoryId is sent as the category, and empty strings fill two fields that this form
		// does not collect.
		String json = PackagePostData.addVehicleBusinessHis(vehId, time, caption, remark, categoryId, "", cost, "");

		sendRequest("addVehicleBusinessHis", json, OFBaseBean.class);
	}
}
