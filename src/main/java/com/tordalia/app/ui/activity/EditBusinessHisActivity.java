/*
 * Lets the user edit one stored business-history record and send the changed values to the server.
 * onCreate takes the record from the application's object cache under "edit_business", fills the
 * form from it, and sets up a date picker and a single-choice category dialog. The category id is
 * kept in the type field, and the text field shows only its name. save checks the form and posts
 * the record id with the edited values as "editVehicleBusinessHis". onSuccess shows a toast, sets
 * result code 1000 and closes the screen.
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
import com.tordalia.app.bean.BusinessHisListBean;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OptionPickerDialog;
import com.tordalia.oxygen.common.Locator;

import java.util.ArrayList;
import java.util.List;

public class EditBusinessHisActivity extends BaseActivtiy
{
	private RadioGroup accountsGroup;
	private EditText captionEdit, costEdit, remarkEdit;
	private Button selectTimeButton, selectCategoryButton;
	EditText timeEdit, categoryEdit;
	OptionPickerDialog typeDialog;
	private View.OnClickListener timeClickListener, categoryClickListener;
	Locator datePicker;
	/**
	 * Holds the category id that save sends. categoryEdit shows only the matching name.
	 */
	String type;
	private String recId;
	private BusinessHisListBean.Business business;

	private boolean isEmpty(EditText editText)
	{
		return "".equals(editText.getText().toString().trim());
	}

	/**
	 * Ids are 1-based positions in business_his_types as strings. For example, the third name gets
	 * id "3", which is the form typeNameOf reads back.
	 */
	private List<BusinessItem> buildTypeItems()
	{
		List<BusinessItem> items = new ArrayList<BusinessItem>();
		String[] typeNames = getResources().getStringArray(R.array.business_his_types);
		for (int i = 0; i < typeNames.length; i++)
		{
			BusinessItem item = new BusinessItem();
			item.name = typeNames[i];
			item.id = String.valueOf(i + 1);
			items.add(item);
		}
		return items;
	}

	/**
	 * Maps a 1-based id back to its name. Ids outside 1..length, such as "0" or one past the end,
	 * fall back to the first name. An id that is not a number makes parseInt throw
	 * NumberFormatException.
	 */
	private String typeNameOf(String id)
	{
		int index = Integer.parseInt(id);
		String[] typeNames = getResources().getStringArray(R.array.business_his_types);
		if (index > 0 && index <= typeNames.length)
		{
			return typeNames[index - 1];
		}
		else
		{
			return typeNames[0];
		}
	}

	private boolean validateInput()
	{
		// Time is checked before category, so at most one of them sets the hint. An empty caption
		// then overrides either hint and takes focus, so with several fields empty the toast names
		// the caption. Cost and remark are not checked.
		int hintResId = -1;
		if (isEmpty(timeEdit))
		{
			hintResId = R.string.business_his_add_time_hint;
		}
		else if (isEmpty(categoryEdit))
		{
			hintResId = R.string.business_his_add_category_hint;
		}
		if (isEmpty(captionEdit))
		{
			hintResId = R.string.business_his_add_caption_hint;
			captionEdit.requestFocus();
		}
		if (hintResId != -1)
		{
			Toast.makeText(this, hintResId, Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	@Override
	public void onSuccess(OFNetMessage msg)
	{
		super.onSuccess(msg);
		Toast.makeText(this, R.string.business_his_add_save_success, Toast.LENGTH_SHORT).show();
		// The caller sees result code 1000 after a successful save.
		setResult(1000);
		finish();
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_business_his);
		setTitleRes(R.string.business_his_edit_title);
		this.addActionItemRight(R.string.business_his_add_save, new SaveClickListener(this));
		getIntent();
		// The record must be cached under this key before the screen starts, because its fields
		// are read straight away below.
		business = (BusinessHisListBean.Business) MyApplication.getCachedObject("edit_business");

		captionEdit = (EditText) this.findView(R.id.et_caption);
		costEdit = (EditText) this.findView(R.id.et_cost);
		timeEdit = (EditText) this.findView(R.id.et_time);
		categoryEdit = (EditText) this.findView(R.id.et_category);
		remarkEdit = (EditText) this.findView(R.id.et_remark);

		recId = business.recId;
		captionEdit.setText(business.topic);
		costEdit.setText(business.cost);
		timeEdit.setText(business.handleDate);
		type = business.type;
		categoryEdit.setText(typeNameOf(type));
		remarkEdit.setText(business.content);

		accountsGroup = (RadioGroup) this.findViewById(R.id.isAccounts);
		selectTimeButton = (Button) this.findView(R.id.btn_selecttime);
		selectCategoryButton = (Button) this.findView(R.id.btn_selectcategory);

		typeDialog = new OptionPickerDialog(this);
		typeDialog.setSingleChoice(true);
		typeDialog.setTitle(R.string.renewal_selector_title);
		typeDialog.setItems(buildTypeItems());
		typeDialog.setSelectListener(new BusinessSelectCallback(this));

		datePicker = new Locator(this, Locator.MODE_DATE);
		// One listener instance serves both the time field and its button, so either one opens the
		// date picker. The category pair below works the same way.
		timeClickListener = new OpenTimePickerListener(this);
		timeEdit.setOnClickListener(timeClickListener);
		selectTimeButton.setOnClickListener(timeClickListener);

		categoryClickListener = new ShowDialogClickListener(this);
		categoryEdit.setOnClickListener(categoryClickListener);
		selectCategoryButton.setOnClickListener(categoryClickListener);
	}

	public void save(View view)
	{
		if (validateInput())
		{
			showDialogRes(R.string.business_his_add_save_processing, "editVehicleBusinessHis");
			String handleDate = timeEdit.getText().toString();
			String topic = captionEdit.getText().toString();
			String content = remarkEdit.getText().toString();
			String cost = costEdit.getText().toString();

			// recId identifies the record being changed. type sends the category id, not the name
			// shown in categoryEdit.
			sendRequest("editVehicleBusinessHis", PackagePostData.modifyVehicleBusinessHis(recId, topic, cost, handleDate, type, content), OFBaseBean.class);
		}
	}
}
