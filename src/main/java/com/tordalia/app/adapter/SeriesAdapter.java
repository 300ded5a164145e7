/*
 * Feeds a sticky-header list of car series grouped by maker. getView shows the name, a price range
 * formatted only when present, and a picture whose URL template is filled in for the small size.
 * Headers show the maker's name, or an other-maker label when it is empty. Header ids come
 * straight from each series' group id, so rows that share a group id share a header id.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.info.Series;
import com.tordalia.oxygen.xthird.stickylist.StickyHeadersAdapter;

import java.util.ArrayList;

/**
 * Series list of one brand: picture, name and price range, under the maker's name (the series'
 * group id). Callers fill getItems and notify the adapter.
 */
public class SeriesAdapter extends BaseAdapter implements StickyHeadersAdapter {

	private final Context context;
	private final LayoutInflater inflater;
	private final DisplayImageOptions imageOptions;
	private final ArrayList<Series> items = new ArrayList<Series>();

	public SeriesAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		// A default picture shows while loading or for an empty URL; images are cached in memory
		// and on disk.
		imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.vehiclestyle_image_default)
				.showImageForEmptyUri(R.drawable.vehiclestyle_image_default).cacheInMemory().cacheOnDisc().build();
	}

	public ArrayList<Series> getItems() {
		return items;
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
			convertView = inflater.inflate(R.layout.vehicleserieslistitem, parent, false);
		}
		Series series = items.get(position);
		((TextView) convertView.findViewById(R.id.seriesname)).setText(series.name);
		((TextView) convertView.findViewById(R.id.seriesprice)).setText(TextUtils.isEmpty(series.priceRange) ? ""
				: context.getString(R.string.series_price_pattern, series.priceRange));
		// "{0}" in the template is the picture size; "1" asks for the small one.
		String imageUrl = series.imageUrl == null ? null : series.imageUrl.replace("{0}", "1");
		ImageLoader.getInstance().displayImage(imageUrl, (ImageView) convertView.findViewById(R.id.seriesimage), imageOptions);
		return convertView;
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclebrandheaderitem, parent, false);
		}
		String maker = items.get(position).parentName;
		((TextView) convertView.findViewById(R.id.headtext)).setText(TextUtils.isEmpty(maker) ? context.getString(R.string.series_other_maker) : maker);
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		// The id comes from the item itself rather than from a walk over the list, so the header
		// changes wherever the group id changes.
		return items.get(position).getGroupId();
	}
}
