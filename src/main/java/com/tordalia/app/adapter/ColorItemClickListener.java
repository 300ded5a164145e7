/*
 * When a color swatch is tapped, loads that color's imageUrl into the image view given at
 * construction, using the outer adapter's display options. The tapped position indexes the same
 * ColorAdapter that fills the grid, so the two must stay paired.
 */
package com.tordalia.app.adapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 点击颜色事件
 */
class ColorItemClickListener implements AdapterView.OnItemClickListener {
	final VehicleStyleDetailAdapter	outer;
	private final ColorAdapter	adapter;
	private final ImageView		imageView;

	ColorItemClickListener(final VehicleStyleDetailAdapter outer, final ColorAdapter adapter, final ImageView imageView) {
		this.outer = outer;
		this.adapter = adapter;
		this.imageView = imageView;
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		final ColorItem colorItem = adapter.getColor(position);
		ImageLoader.getInstance().displayImage(colorItem.imageUrl, imageView, outer.displayOptions);

	}

}
