/*
 * Shows the maintenance status of one car: plate, current mileage, days and kilometres left until
 * service, the service shop, and the items of the last and next service. The car id comes from the
 * current car when the screen is created, or from the action bar when another car is picked.
 * Either way, loadMaintainInfo clears the screen and sends one getMaintainInfo request. onSuccess
 * fills the views from the response and builds the two item lists through addItemViews. The error
 * callbacks only show a toast.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.MaintainBean;
import com.tordalia.app.bean.MaintainBean.Maintain;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.OnCarSelectedListener;
import com.tordalia.app.util.StringUtils;

import java.util.ArrayList;

/**
 * 车辆保养
 *
 */
public class MaintainActivity extends BaseActivtiy implements OnCarSelectedListener {

	private TextView vehicleNoView;
	private TextView currentMileageView;
	private TextView remainDaysView;
	private TextView remainMilesView;
	private TextView fourSShopView;
	private LinearLayout maintainItemLayout, lastMaintainLayout;
	/**
	 * Object id of the car being shown. An empty value means no car is known, so loadMaintainInfo
	 * sends nothing and leaves the views as they are.
	 */
	String carObjId = "";

	private void loadMaintainInfo() {
		if (!TextUtils.isEmpty(carObjId)) {
			// Views are cleared before the request because addItemViews only appends rows. Without
			// this, each reload would stack new item rows under the old ones.
			resetViews();
			showMessageDialog("", "getMaintainInfo");
			sendRequest("getMaintainInfo", PackagePostData.getMaintainInfo(MyApplication.getUserData().userId, carObjId), MaintainBean.class);
		}
	}

	// 动态生成TextView，并向接收控件中添加
	private void addItemViews(ArrayList<String> items, LinearLayout layout) {

		// len is one more than the count, so i == len - 1 is true only for the last row. With
		// three items len is 4, so only the row where i is 3 gets a transparent background, and
		// rows 1 and 2 get the maintain drawable.
		int len = items.size() + 1;
		int i = 1;
		for (String text : items) {
			TextView itemView = new TextView(this);
			itemView.setTextColor(Color.parseColor("#373737"));
			itemView.setLineSpacing(3.4f, 1f);
			if (i == len - 1)
				itemView.setBackgroundResource(android.R.color.transparent);
			else
				itemView.setBackgroundResource(R.drawable.maintain);
			// Padding values are raw pixels, not density-independent units.
			itemView.setPadding(10, 15, 0, 15);

			// The unit is pixels, so this re-applies the default size truncated to whole pixels.
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) itemView.getTextSize());
			itemView.setText(text);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			layout.addView(itemView, params);
			i++;
		}
		// An empty list still yields one transparent row showing "--", so the section never
		// appears blank.
		if (items.size() == 0) {
			TextView itemView = new TextView(this);
			itemView.setTextColor(Color.parseColor("#373737"));
			itemView.setLineSpacing(3.4f, 1f);

			itemView.setBackgroundResource(android.R.color.transparent);
			itemView.setPadding(10, 15, 0, 15);

			itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) itemView.getTextSize());
			itemView.setText("--");
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			layout.addView(itemView, params);
		}
	}

	private void resetViews() {

		vehicleNoView.setText(R.string.unknow);
		currentMileageView.setText(R.string.unknow);

		remainDaysView.setText(R.string.unknow);
		remainMilesView.setText(R.string.unknow);
		fourSShopView.setText(R.string.unknow);
		lastMaintainLayout.removeAllViews();
		maintainItemLayout.removeAllViews();

	}

	@Override
	public void onCarSelected(CarInfo selected) {
		carObjId = selected.objId;
		loadMaintainInfo();
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		MaintainBean maintainBean = (MaintainBean) msg.responsebean;
		ArrayList<Maintain> maintains = maintainBean.detail.vehicleList;
		// A missing plate or mileage shows "--". Otherwise the mileage gets the kilometre suffix.
		vehicleNoView.setText(StringUtils.isEmpty(maintainBean.detail.lpno) ? "--" : maintainBean.detail.lpno);
		currentMileageView.setText(StringUtils.isEmpty(maintainBean.detail.currentMiles) ? "--" : maintainBean.detail.currentMiles + "公里");

		// Only the first entry of vehicleList is used. When the list is empty, the remaining-days,
		// remaining-miles and shop views keep the placeholder text set by resetViews, and no item
		// rows are added.
		if (maintains.size() != 0) {
			Maintain maintain = maintains.get(0);

			remainDaysView.setText(maintain.maintainDaysLeft + "天");
			remainMilesView.setText(maintain.maintainMilesLeft + "公里");
			fourSShopView.setText(maintain.vendorName);

			ArrayList<String> lastItems = maintains.get(0).lastMaintainItem.packageDetail;
			ArrayList<String> nextItems = maintains.get(0).maintainItem.packageDetail;

			addItemViews(lastItems, lastMaintainLayout);
			addItemViews(nextItems, maintainItemLayout);
		}

	}

	@Override
	public void onResultError(OFNetMessage msg) {
		Toast.makeText(this, msg.responsebean.resultNote, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onNetError(OFNetMessage msg) {
		Toast.makeText(this, msg.errors, Toast.LENGTH_SHORT).show();
	}

	public void onClickGuide(View view) {
		startActivity(new Intent(this, MaintainGuideActvity.class));
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintain);
		setTitleRes(R.string.maintain_title);
		actionBar.setOnCarSelectedListener(this);

		currentMileageView = (TextView) findViewById(R.id.tv_cur_mileage);
		vehicleNoView = (TextView) findViewById(R.id.tv_vehicle_no);
		remainDaysView = (TextView) findViewById(R.id.tv_remaind_maintain_days);
		remainMilesView = (TextView) findViewById(R.id.tv_remaind_maintain_miles);
		fourSShopView = (TextView) findViewById(R.id.tv_maintain_4s);

		{
			TextView itemView = new TextView(this);
			itemView.setTextColor(Color.parseColor("#373737"));
			itemView.setLineSpacing(3.4f, 1f);
			itemView.setBackgroundResource(R.drawable.maintain);
			itemView.setPadding(10, 15, 0, 15);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) itemView.getTextSize());
			itemView.setText("--");

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
		}

		lastMaintainLayout = (LinearLayout) findViewById(R.id.lastmaintainitem);
		maintainItemLayout = (LinearLayout) findViewById(R.id.maintainitem);

		// All views must be looked up before this call, since loadMaintainInfo goes through
		// resetViews, which touches every one of them. With no current car the id is empty, and no
		// request is sent until a car is selected.
		carObjId = MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().objId : "";
		loadMaintainInfo();

	};

}
