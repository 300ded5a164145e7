/*
 * Loads two monthly reports for the current car and draws them as bar charts built from plain
 * views. load resets the screen and sends vehicleSummary and vehicleFuelAna together. Their
 * replies arrive separately in onSuccess, which fills the totals and passes day labels and values
 * to drawBars. The month shown lives in the month Calendar, which the two arrow handlers move
 * before reloading.
 */
package com.tordalia.app.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarInfo;
import com.tordalia.app.bean.VehicleFuelAnaBean;
import com.tordalia.app.bean.VehicleSummaryBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Mileage and fuel statistics of the current car for one month: the month's totals
 * (vehicleSummary), a bar per day of its mileage, and a bar per day of its fuel consumption
 * (vehicleFuelAna). The arrows step to the month before or after (not past this month).
 */
public class StatisticsChartActivity extends BaseActivtiy {

	static final int MILEAGE_COLOR = Color.rgb(0x1E, 0x88, 0xE5);
	static final int FUEL_COLOR = Color.rgb(0xFB, 0x8C, 0x00);

	/**
	 * The month shown, starting at the current moment. Only its year and month are used, formatted
	 * as yyyy-MM for the requests.
	 */
	Calendar month = Calendar.getInstance();
	TextView monthView;
	TextView totalMileageView;
	TextView totalFuelView;
	TextView avgFuelView;
	LinearLayout mileageChart;
	LinearLayout fuelChart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.statistics_chart);
		setTitleRes(R.string.menu_fuelcount);
		// The menu button appears only when the screen is hosted inside MainActivity.
		if (getParent() instanceof MainActivity)
			setMenuButton();
		monthView = (TextView) findViewById(R.id.stat_month);
		totalMileageView = (TextView) findViewById(R.id.stat_total_mileage);
		totalFuelView = (TextView) findViewById(R.id.stat_total_fuel);
		avgFuelView = (TextView) findViewById(R.id.stat_avg_fuel);
		mileageChart = (LinearLayout) findViewById(R.id.stat_mileage_chart);
		fuelChart = (LinearLayout) findViewById(R.id.stat_fuel_chart);
		load();
	}

	public void onClickPrevMonth(View v) {
		// There is no lower limit, so the user can step back any number of months.
		month.add(Calendar.MONTH, -1);
		load();
	}

	public void onClickNextMonth(View v) {
		// The step is made on a copy, so a refused step leaves month unchanged.
		Calendar next = (Calendar) month.clone();
		next.add(Calendar.MONTH, 1);
		// This compares full timestamps, and month carries the time it was created. One month
		// ahead of now is therefore after now and refused, while stepping back and then forward
		// returns to the current month.
		if (next.after(Calendar.getInstance()))
			return;
		month = next;
		load();
	}

	private void load() {
		String yearMonth = DateUtils.format(month.getTime(), "yyyy-MM");
		monthView.setText(DateUtils.format(month.getTime(), "yyyy年MM月"));
		// These placeholders stay until the summary arrives, and remain when there is no car or no
		// usable reply.
		totalMileageView.setText("--");
		totalFuelView.setText("--");
		avgFuelView.setText("--");
		mileageChart.removeAllViews();
		fuelChart.removeAllViews();
		CarInfo car = MyApplication.getCurrentCar();
		if (car == null) {
			// With no car, no request is sent and both charts stay empty.
			Toast.makeText(this, R.string.has_not_add_car, Toast.LENGTH_SHORT).show();
			return;
		}
		// Both requests go out at once, and each reply fills its own views in onSuccess, so either
		// one can arrive first.
		showMessageDialog(getString(R.string.stat_loading), "vehicleSummary");
		sendRequest("vehicleSummary", PackagePostData.getMonthStatistics(car.objId, yearMonth), VehicleSummaryBean.class);
		sendRequest("vehicleFuelAna", PackagePostData.getVehicleFuelAna(car.objId, yearMonth), VehicleFuelAnaBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// New lists are made for each reply, so one report's days never mix with the other's.
		ArrayList<String> days = new ArrayList<String>();
		ArrayList<String> values = new ArrayList<String>();
		if ("vehicleSummary".equals(message.threadName)) {
			VehicleSummaryBean.Detail detail = ((VehicleSummaryBean) message.responsebean).detail;
			// A reply without detail leaves its totals and chart as load reset them.
			if (detail == null)
				return;
			// orDash turns a missing value into "--", giving for example "-- km".
			totalMileageView.setText(orDash(detail.totalMileage) + " km");
			totalFuelView.setText(orDash(detail.totalFuel) + " L");
			avgFuelView.setText(orDash(detail.avgFuel) + " L/100km");
			if (detail.dayList != null) {
				for (VehicleSummaryBean.Day day : detail.dayList) {
					days.add(day.day);
					values.add(day.mileage);
				}
			}
			drawBars(mileageChart, days, values, "km", MILEAGE_COLOR);
		} else if ("vehicleFuelAna".equals(message.threadName)) {
			VehicleFuelAnaBean.Detail detail = ((VehicleFuelAnaBean) message.responsebean).detail;
			if (detail == null)
				return;
			if (detail.dayList != null) {
				for (VehicleFuelAnaBean.Day day : detail.dayList) {
					days.add(day.day);
					values.add(day.avgFuel);
				}
			}
			drawBars(fuelChart, days, values, "L/100km", FUEL_COLOR);
		}
	}

	private static String orDash(String value) {
		return value == null || value.length() == 0 ? "--" : value;
	}

	/**
	 * Any text that does not parse, including null, counts as 0, so a bad value draws an empty bar
	 * instead of failing.
	 */
	private static double parse(String value) {
		try {
			return Double.parseDouble(value);
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * One row per day: the date, a bar as long as the value against the month's largest, the value.
	 */
	void drawBars(LinearLayout chart, ArrayList<String> days, ArrayList<String> values, String unit, int color) {
		chart.removeAllViews();
		float density = getResources().getDisplayMetrics().density;
		// An empty day list shows grey placeholder text instead of rows.
		if (days.isEmpty()) {
			TextView empty = new TextView(this);
			empty.setText(R.string.stat_no_data);
			empty.setTextColor(Color.GRAY);
			chart.addView(empty);
			return;
		}
		// Bars are scaled to the month's largest value. With values 20, 50 and 10, the bars fill
		// 0.4, 1.0 and 0.2 of the track.
		double max = 0;
		for (String value : values)
			max = Math.max(max, parse(value));
		for (int i = 0; i < days.size(); i++) {
			double value = parse(values.get(i));
			// If no value is above 0, max stays 0 and every bar is empty instead of dividing by
			// zero.
			float share = max <= 0 ? 0f : (float) (value / max);

			LinearLayout row = new LinearLayout(this);
			row.setOrientation(LinearLayout.HORIZONTAL);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setPadding(0, (int) (2 * density), 0, (int) (2 * density));

			TextView label = new TextView(this);
			String day = days.get(i);
			// The first five characters are dropped, so a yyyy-MM-dd day shows only its MM-dd
			// part. Shorter strings and null stay as they are.
			label.setText(day != null && day.length() > 5 ? day.substring(5) : day);
			label.setTextColor(Color.DKGRAY);
			// Sizes are given in dp and multiplied by density to get pixels, so 48 dp is 144 px at
			// density 3.
			row.addView(label, new LinearLayout.LayoutParams((int) (48 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

			LinearLayout track = new LinearLayout(this);
			track.setOrientation(LinearLayout.HORIZONTAL);
			View bar = new View(this);
			bar.setBackgroundColor(color);
			// The bar and an empty filler split the track by weight, share and 1 - share. A share
			// of 0.4 gives the bar 40 percent of the width.
			track.addView(bar, new LinearLayout.LayoutParams(0, (int) (14 * density), share));
			track.addView(new View(this), new LinearLayout.LayoutParams(0, (int) (14 * density), 1f - share));
			row.addView(track, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));

			TextView text = new TextView(this);
			// Shows the raw value text with its unit rather than the parsed number, so a value
			// that does not parse still shows as received.
			text.setText(orDash(values.get(i)) + " " + unit);
			text.setTextColor(Color.DKGRAY);
			text.setPadding((int) (6 * density), 0, 0, 0);
			row.addView(text, new LinearLayout.LayoutParams((int) (96 * density), LinearLayout.LayoutParams.WRAP_CONTENT));

			chart.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}
}
