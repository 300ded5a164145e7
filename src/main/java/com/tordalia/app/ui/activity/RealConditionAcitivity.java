/*
 * load clears the table and the time, then either shows has_not_add_car when there is no current
 * car, or shows a loading dialog and sends realTimeDetect. onSuccess rebuilds the rows from the
 * reply's paramList. The two error handlers put the server's note or the network error into
 * messageView. messageView is the screen's single place for the empty, error and no-car states.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.DetailRow;
import com.tordalia.app.adapter.DetailRowAdapter;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.RealTimeDetectBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;

/**
 * Real-time condition of the current car: its latest readings (realTimeDetect) as a table of names
 * and values, with the time the car sent them; the refresh button asks again.
 */
public class RealConditionAcitivity extends BaseActivtiy {

	/**
	 * Rows are DetailRow objects kept in this adapter's own item list; they are edited in place
	 * and then notified.
	 */
	DetailRowAdapter adapter;
	TextView timeView;
	TextView messageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.real_condition);
		setTitleRes(R.string.menu_carcondition);
		if (getParent() instanceof MainActivity)
			setMenuButton();
		timeView = (TextView) findViewById(R.id.realcondition_time);
		messageView = (TextView) findViewById(R.id.realcondition_message);
		adapter = new DetailRowAdapter(this);
		((ListView) findViewById(R.id.listview)).setAdapter(adapter);
		load();
	}

	/** The refresh button. */
	public void onClickRefresh(View v) {
		load();
	}

	/** The previous readings and their time are cleared first, so an error shows on its own. */
	private void load() {
		adapter.getItems().clear();
		// Notified right away so the old rows disappear while the request runs.
		adapter.notifyDataSetChanged();
		timeView.setText("");
		CarInfo car = MyApplication.getCurrentCar();
		if (car == null) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(R.string.has_not_add_car);
			return;
		}
		showMessageDialog(getString(R.string.realcondition_loading), "realTimeDetect");
		sendRequest("realTimeDetect", PackagePostData.realTimeDetect(car.objId), RealTimeDetectBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		RealTimeDetectBean bean = (RealTimeDetectBean) message.responsebean;
		// Cleared again so the reply always replaces whatever rows exist.
		adapter.getItems().clear();
		if (bean.detail != null && bean.detail.paramList != null) {
			for (RealTimeDetectBean.Param param : bean.detail.paramList) {
				DetailRow row = new DetailRow(adapter);
				row.text = param.paramName;
				// The unit is appended after a space, so value "90" with unit "km/h" gives "90
				// km/h"; a null or empty unit leaves the value alone.
				row.value = param.unit == null || param.unit.length() == 0 ? param.paramValue : param.paramValue + " " + param.unit;
				adapter.getItems().add(row);
			}
		}
		adapter.notifyDataSetChanged();
		// Without a detectTime the time line stays empty instead of showing the template.
		timeView.setText(bean.detail == null || bean.detail.detectTime == null ? "" : getString(R.string.realcondition_time,
				bean.detail.detectTime));
		// Emptiness is judged after the reply is applied, so a reply with no params shows no_data.
		boolean empty = adapter.getCount() == 0;
		messageView.setVisibility(empty ? View.VISIBLE : View.GONE);
		if (empty)
			messageView.setText(R.string.no_data);
	}

	@Override
	public void onResultError(OFNetMessage message) {
		messageView.setVisibility(View.VISIBLE);
		// The bean's note is used when the reply was parsed into a bean; otherwise the raw reply's
		// note is used.
		messageView.setText(message.responsebean != null ? message.responsebean.resultNote : message.rjson.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message.errors);
	}
}
