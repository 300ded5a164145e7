/*
 * Builds a details dialog for the tapped style. The Car at that position is copied into a
 * VehicleSeries, which gets a ModelDetail of title/value rows and a list of ColorItems; both are
 * handed to one VehicleStyleDetailAdapter, which the AlertDialog shows as its list. The dialog's
 * booking button reuses StyleListRightClickListener, so booking from here goes through the same
 * signin check and store pick as the list's own action.
 */
package com.tordalia.app.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.adapter.ColorItem;
import com.tordalia.app.adapter.ModelDetail;
import com.tordalia.app.adapter.VehicleSeries;
import com.tordalia.app.adapter.VehicleStyleDetailAdapter;
import com.tordalia.app.bean.VehicleStyleInfoBean.StyleColor;
import com.tordalia.app.info.Car;

import java.util.ArrayList;

/**
 * A tap on a style shows its details (colours, model year and prices) in a dialog, from which a test drive
 * of the series can be booked.
 */
class StyleItemClickListener implements AdapterView.OnItemClickListener {
	final VehicleStyleListActivity activity;

	StyleItemClickListener(final VehicleStyleListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each call adds exactly one title and one value, so the two lists stay the same length. An
	 * empty or null value shows the style_no_price text, so a style without a price still gets its
	 * row.
	 */
	private void addRow(final ModelDetail detail, final int title, final String value) {
		detail.titles.add(activity.getString(title));
		detail.values.add(TextUtils.isEmpty(value) ? activity.getString(R.string.style_no_price) : value);
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		// A position outside the adapter's list, for instance -1, is ignored, so the get below
		// never runs out of range.
		if (position < 0 || position >= activity.styleAdapter.getItems().size()) {
			return;
		}
		final Car car = activity.styleAdapter.getItems().get(position);
		final VehicleStyleDetailAdapter adapter = new VehicleStyleDetailAdapter(activity);
		final VehicleSeries style = new VehicleSeries(adapter);
		style.code = car.styleId;
		style.seriesName = car.styleName;
		style.detail = new ModelDetail();
		addRow(style.detail, R.string.style_detail_series, activity.series.name);
		addRow(style.detail, R.string.style_detail_year, car.year);
		addRow(style.detail, R.string.style_detail_recommend_price, car.recommendPrice);
		addRow(style.detail, R.string.style_detail_merchant_price, car.merchantPrice);
		// With no colours, style.colors is left as VehicleSeries sets it and no ColorItem is
		// built.
		if (car.colors != null) {
			style.colors = new ArrayList<ColorItem>();
			for (final StyleColor color : car.colors) {
				final ColorItem item = new ColorItem(adapter);
				item.imageUrl = color.imageUrl;
				item.colorValue = color.colorValue;
				item.colorName = color.colorName;
				// The colour name also serves as the item's label.
				item.label = color.colorName;
				style.colors.add(item);
			}
		}
		adapter.setSeries(style);
		new AlertDialog.Builder(activity).setTitle(car.styleName).setAdapter(adapter, null)
				.setPositiveButton(R.string.ordercardrive, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface dialog, final int which) {
						// A null view is passed because onClick does not read its view argument.
						new StyleListRightClickListener(activity).onClick(null);
					}
				}).setNegativeButton(R.string.style_detail_close, null).show();
	}
}
