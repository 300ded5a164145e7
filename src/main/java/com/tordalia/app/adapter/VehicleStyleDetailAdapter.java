/*
 * Shows a style series as a list whose optional first row holds a picture and a colour grid, and
 * whose other rows each pair a title with a value. Both the row count and the row type come from
 * colorRows(), which is 1 only when the series has a non-empty colour list, so every detail index
 * is the position minus that offset. setSeries replaces all the data and refreshes the list, and
 * with no series the list is empty. Each time the colour row is bound it gets a fresh ColorAdapter
 * and click listeners, and its picture starts with the first colour's image.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 车型详情适配器: 有颜色时第一行是车型图片和颜色格子, 其后每行一项车型参数
 */
public class VehicleStyleDetailAdapter extends BaseAdapter {
	private static final int	TYPE_COLORS	= 0;
	private static final int	TYPE_DETAIL	= 1;

	final LayoutInflater		inflater;
	/**
	 * Shared by every image load here: the default style drawable stands in while loading and for
	 * an empty URL, and images are cached in memory and on disc.
	 */
	final DisplayImageOptions					displayOptions;
	private VehicleSeries		series;

	public VehicleStyleDetailAdapter(final Context context) {
		inflater = LayoutInflater.from(context);
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.vehiclestyle_image_default)
				.showImageForEmptyUri(R.drawable.vehiclestyle_image_default).cacheInMemory().cacheOnDisc().build();
	}

	/**
	 * 显示的车型系列, 由new VehicleSeries(this)和new ColorItem(this)填好后传入
	 */
	public void setSeries(final VehicleSeries series) {
		this.series = series;
		notifyDataSetChanged();
	}

	private boolean hasColors() {
		return series != null && series.colors != null && !series.colors.isEmpty();
	}

	private int colorRows() {
		return hasColors() ? 1 : 0;
	}

	@Override
	public int getCount() {
		if (series == null) {
			return 0;
		}
		// Titles alone set the count, e.g. 3 colours and 5 titles give 6 rows, so values needs an
		// entry for every title index.
		return colorRows() + (series.detail == null ? 0 : series.detail.titles.size());
	}

	@Override
	public Object getItem(final int position) {
		if (getItemViewType(position) == TYPE_COLORS) {
			return series.colors;
		}
		return series.detail.values.get(position - colorRows());
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the two values getItemViewType returns, so a recycled colour row is never
		// handed to a detail row.
		return 2;
	}

	@Override
	public int getItemViewType(final int position) {
		return position < colorRows() ? TYPE_COLORS : TYPE_DETAIL;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		if (getItemViewType(position) == TYPE_COLORS) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.vehiclestyledetailitem1, parent, false);
			}
			final ImageView imageView = (ImageView) convertView.findViewById(R.id.colorimage);
			final GridView gridView = (GridView) convertView.findViewById(R.id.colorgrid);
			final ColorAdapter adapter = new ColorAdapter(this, series.colors);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new ColorItemClickListener(this, adapter, imageView));
			gridView.setOnItemLongClickListener(new ColorItemLongClickListener(this, adapter));
			ImageLoader.getInstance().displayImage(adapter.getColor(0).imageUrl, imageView, displayOptions);
			return convertView;
		}

		TwoTextHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclestyledetailitem2, parent, false);
			holder = new TwoTextHolder(this);
			holder.titleView = (TextView) convertView.findViewById(R.id.detailtitle);
			holder.valueView = (TextView) convertView.findViewById(R.id.detailvalue);
			convertView.setTag(holder);
		} else {
			holder = (TwoTextHolder) convertView.getTag();
		}
		// Removes the colour-row offset: with colours, position 1 reads title 0; without colours,
		// position 0 does.
		final int index = position - colorRows();
		holder.titleView.setText(series.detail.titles.get(index));
		holder.valueView.setText(series.detail.values.get(index));
		return convertView;
	}
}
