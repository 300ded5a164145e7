/*
 * Collects a complaint about service or feedback about the app, checks the text and sends it. The
 * intent extra under typeExtraKey picks the mode: "0" shows the sale/after-sale type group and the
 * matching option list, and "1" hides that group and shows the app options. RadioFrame reports the
 * chosen option through onOptionSelected, which turns it into the numeric selectedValue sent with
 * the text. onClick validates the input and calls submitSuggestion in "1" mode or submitComplaint
 * otherwise; onSuccess shows a toast and closes the screen.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OnOptionSelectedListener;
import com.tordalia.app.ui.widget.RadioFrame;
import com.tordalia.app.util.DateUtils;

/**
 * 
 * 服务投诉、累计反馈
 */
public class ComplaintActivity extends BaseActivtiy implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, OnOptionSelectedListener {

	private TextView titleView;
	private View extraView;
	private RadioGroup objectGroup, typeGroup;
	private TextView carAppText;
	private EditText contentInput;
	private Button commitButton;
	private RadioFrame radioFrame;

	private String[] afterOptions, saleOptions, carOptions;
	/**
	 * Intent extra key under which the caller passes the mode string, "0" or "1", read in
	 * onCreate.
	 */
	public static String typeExtraKey = "Complaint";

	private static String serveKey = "fours_serve";
	private static String appKey = "fours_app";
	/**
	 * Each key goes to RadioFrame with its option list and comes back in onOptionSelected, which
	 * uses it to tell the lists apart.
	 */
	private String afterKey = "fourS_after", saleKey = "fourS_sale", carKey = "car_myApp";
	private String feedType;
	private boolean isCompany, isSale;
	/**
	 * Code sent with either request; it stays 0 until an option is reported.
	 */
	private int selectedValue;
	private void initViews() {
		titleView = (TextView) this.findViewById(R.id.title);
		CarInfo carInfo = MyApplication.getCarInfo();
		String title = carInfo == null ? "" : carInfo.authName;
		titleView.setText(title);

		objectGroup = (RadioGroup) this.findViewById(R.id.feedObjectGroup);
		objectGroup.setOnCheckedChangeListener(this);
		typeGroup = (RadioGroup) this.findViewById(R.id.feedTypeGroup);
		typeGroup.setOnCheckedChangeListener(this);

		carAppText = (TextView) this.findViewById(R.id.CarAppText);

		radioFrame = (RadioFrame) this.findViewById(R.id.radioFrame);
		radioFrame.setOnOptionSelectedListener(this);// 结果监听
		// The after-sale list is set first as a default; the mode branches below may replace it,
		// and any mode other than "0" or "1" keeps it.
		radioFrame.setOptions(afterOptions, 3, afterKey);

		contentInput = (EditText) this.findViewById(R.id.contentEdit);
		commitButton = (Button) this.findViewById(R.id.commitButton);
		commitButton.setOnClickListener(this);

		// 判断传过来的状态值
		if ("1".equals(feedType)) {
			isCompany = true;
			typeGroup.setVisibility(View.GONE);
			carAppText.setVisibility(View.VISIBLE);
			radioFrame.setOptions(carOptions, 2, carKey);
			titleView.setText(getString(R.string.companyTitle)); // 设置标题
			extraView.setVisibility(View.GONE);
		} else if ("0".equals(feedType)) {
			isCompany = false;
			typeGroup.setVisibility(View.VISIBLE);
			carAppText.setVisibility(View.GONE);
			if (isSale) {
				isSale = true;
				radioFrame.setOptions(saleOptions, 3, saleKey);
			} else {
				isSale = false;
				radioFrame.setOptions(afterOptions, 3, afterKey);
			}
			extraView.setVisibility(View.VISIBLE);
		}
	}

	String request;

	public void submitComplaint() {
		CarInfo carInfo = MyApplication.getCarInfo();
		// A null or empty authId falls back to a fixed id string; onClick has already checked that
		// the car info is not null.
		if(carInfo.authId != null && !carInfo.authId.equals("")){
			// The time is the current moment formatted to the minute, and the message text is sent
			// untrimmed.
			request = PackagePostData.vehicleComplain(MyApplication.getCarInfo().objId, DateUtils.formatNow("yyyy-MM-dd HH:mm"), selectedValue + "", MyApplication.getCarInfo().authId, contentInput.getText().toString());
		}else{
			request = PackagePostData.vehicleComplain(MyApplication.getCarInfo().objId, DateUtils.formatNow("yyyy-MM-dd HH:mm"), selectedValue + "", "dinacarrierD001", contentInput.getText().toString());
		}
		showMessageDialog("", "foursFeed");
		sendRequest("foursFeed", request, null);
	}

	@Override
	public void onOptionSelected(int key, String option) {
		// 赋值
		if (option.equals(afterKey)) {
			// After-sale codes start at 101, so option 0 sends 101 and option 2 sends 103; sale
			// and app codes start at 1, so option 0 sends 1.
			selectedValue = 101 + key;
		} else if (option.equals(saleKey)) {
			selectedValue = 1 + key;
		} else if (option.equals(carKey)) {
			selectedValue = 1 + key;

		}
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		super.onSuccess(netMessage);
		 String threadName = netMessage.threadName;
		 if ("foursFeed".equals(threadName)) {
			 Toast.makeText(ComplaintActivity.this, "投诉建议提交成功，请您耐心等待处理结果！", Toast.LENGTH_SHORT).show();
		} else if ("carFeed".equals(threadName)) {
			Toast.makeText(ComplaintActivity.this, "投诉建议提交成功，请您耐心等待处理结果！", Toast.LENGTH_SHORT).show();
		} 
		 
		// The screen closes after every successful reply, whatever its thread name.
		finish();
	}

	public void submitSuggestion() {

		showMessageDialog("", "carFeed");
		// Feedback in "1" mode is keyed by the user id rather than a car, so it needs no car info.
		request = PackagePostData.gidAppSuggest(MyApplication.getUserInfo().userId, DateUtils.formatNow("yyyy-MM-dd HH:mm"), selectedValue + "", contentInput.getText().toString());
		sendRequest("carFeed", request, null);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group == typeGroup) {
			if (checkedId == R.id.saleRadio) {
				// Switching the type group swaps the option list and records the choice in isSale;
				// any checked id other than saleRadio selects after-sale.
				radioFrame.setOptions(saleOptions, 3, saleKey);
				isSale = true;
			} else {
				radioFrame.setOptions(afterOptions, 3, afterKey);
				isSale = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == commitButton.getId()) {
			// Checks run in order: empty after trimming, then more than 120 characters after
			// trimming, then the mode; 121 characters show the length tip and send nothing.
			if (contentInput.getText().toString().trim().equals("")) {
				showTipOnUiThread(getString(R.string.notNullSuggest));
			} else if (contentInput.getText().toString().trim().length() > 120) {
				showTipOnUiThread(getString(R.string.lessThan120));
			} else if (isCompany) {
				submitSuggestion();
			} else {
                 // Complaints need the current car; without it a tip is shown and nothing is sent.
                 if (MyApplication.getCarInfo() == null) {
                    showTipOnUiThread(getString(R.string.notInfoSubmit));
                } else {
                    submitComplaint();
                }
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complaint);
		Intent intent = getIntent();
		feedType = intent.getStringExtra(ComplaintActivity.typeExtraKey);
		if ("0".equals(feedType)) {
			this.setTitleText(getString(R.string.complaintSuggest));
		} else {
			this.setTitleText(getString(R.string.useBack));
		}
		// extraView and the three option arrays must be ready before initViews, which hands the
		// arrays to RadioFrame and toggles extraView by mode.
		extraView = this.findViewById(R.id.ll_view);
		afterOptions = this.getResources().getStringArray(R.array.fourS_after);
		saleOptions = this.getResources().getStringArray(R.array.fourS_sale);
		carOptions = this.getResources().getStringArray(R.array.car_myApp);
		initViews();
	}
}
