/*
 * Shows a grid of vehicle color swatches, one per ColorItem, filling each cell's background from
 * its colorValue. Cells are inflated through the outer adapter's inflater and recycled with the
 * ImageView kept in the tag.
 */
package com.tordalia.app.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.apai.xfinder4personal.cxtx.R;

import java.util.ArrayList;

/**
 * 车型颜色适配器
 */
class ColorAdapter extends BaseAdapter {
	final VehicleStyleDetailAdapter	outer;
	private ArrayList<ColorItem>	colors	= new ArrayList<ColorItem>();

	/**
	 * Keeps the passed list itself in place of the empty one, so later changes the caller makes to
	 * that list show here.
	 */
	public ColorAdapter(final VehicleStyleDetailAdapter outer, final ArrayList colors) {
		this.outer = outer;
		this.colors = colors;
	}

	public ColorItem getColor(final int position) {
		return colors.get(position);
	}

	@Override
	public int getCount() {
		return colors.size();
	}

	@Override
	public Object getItem(final int position) {
		return getColor(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ImageView colorView;
		if (convertView == null) {
			convertView = outer.inflater.inflate(R.layout.vehiclestyledetailitem1grid, null);
			colorView = (ImageView) convertView.findViewById(R.id.coloritem);

			convertView.setTag(colorView);
		} else {

			colorView = (ImageView) convertView.getTag();
		}
		// colorValue must be a form Color.parseColor accepts, such as #RRGGBB, or the call throws
		// IllegalArgumentException.
		colorView.setBackgroundColor(Color.parseColor(getColor(position).colorValue));
		return convertView;
	}
}
