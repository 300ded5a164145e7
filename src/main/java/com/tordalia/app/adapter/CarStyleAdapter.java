/*
 * Feeds a sticky-header list of car styles grouped by model year. getView shows the style name and
 * two prices formatted from string patterns, and it substitutes a no-price text when a price is
 * empty. getHeaderView shows the year, or an other-year label when the year is missing. Header ids
 * come from counting year changes from the top, so rows of the same year must be adjacent to share
 * a header.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.info.Car;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

import java.util.ArrayList;

/**
 * Style list of one series: name, dealer price and recommended price, under the model year.
 * Callers fill getItems and notify the adapter.
 */
public class CarStyleAdapter extends BaseAdapter implements StickyHeadersAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final ArrayList<Car> items = new ArrayList<Car>();

	public CarStyleAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<Car> getItems() {
		return items;
	}

	/**
	 * A null year becomes empty; the header then shows the other-year label, and such rows group
	 * with other empty years.
	 */
	private String yearOf(int position) {
		String year = items.get(position).year;
		return year == null ? "" : year;
	}

	private String price(int pattern, String price) {
		// An empty or null price is replaced by the no-price text before formatting, so both price
		// lines always show their pattern.
		return context.getString(pattern, TextUtils.isEmpty(price) ? context.getString(R.string.style_no_price) : price);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclestylelistitem, parent, false);
		}
		Car car = items.get(position);
		((TextView) convertView.findViewById(R.id.stylename)).setText(car.styleName);
		((TextView) convertView.findViewById(R.id.stylemerchantprice)).setText(price(R.string.style_merchant_price_pattern, car.merchantPrice));
		((TextView) convertView.findViewById(R.id.stylerecommendprice)).setText(price(R.string.style_recommend_price_pattern, car.recommendPrice));
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclebrandheaderitem, parent, false);
		}
		String year = yearOf(position);
		((TextView) convertView.findViewById(R.id.headtext)).setText(year.length() == 0 ? context.getString(R.string.style_other_year)
				: context.getString(R.string.style_year_pattern, year));
		return convertView;
	}

	/** Consecutive rows of the same model year form one section. */
	@Override
	public long getHeaderId(int position) {
		// Counts year changes from the first row up to this one; with years 2014, 2014, 2015 and
		// an empty year, row 3 gets id 2. Each call walks from the start, so the cost grows with
		// the position.
		long section = 0;
		for (int i = 1; i <= position; i++) {
			if (!yearOf(i).equals(yearOf(i - 1))) {
				section++;
			}
		}
		return section;
	}
}
