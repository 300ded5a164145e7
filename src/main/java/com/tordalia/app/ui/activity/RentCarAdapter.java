/*
 * Turns RentCarItem objects into list rows for RentCarActivity. The activity fills the shared list
 * that getItems returns, and the adapter reads that list on every getCount and getView. Row views
 * are reused through convertView. Each photo is loaded asynchronously by Universal Image Loader
 * behind a placeholder and cached in memory and on disc.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;

import java.util.ArrayList;

/**
 * Rows of rental cars: photo, name, daily price, colour and displacement, store.
 */
class RentCarAdapter extends BaseAdapter {
	final RentCarActivity activity;
	private final Context context;
	/**
	 * This is the live backing list, handed out as is by getItems. Whoever changes it must call
	 * notifyDataSetChanged afterwards so the list view reads it again.
	 */
	private final ArrayList<RentCarItem> items = new ArrayList<RentCarItem>();
	private final DisplayImageOptions options;

	RentCarAdapter(RentCarActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		// The car placeholder shows both while a photo loads and when its URL is null or empty.
		// RGB_565 drops alpha and uses half the bitmap memory of ARGB_8888.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defultcaricon).showImageForEmptyUri(R.drawable.defultcaricon).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	ArrayList<RentCarItem> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public RentCarItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.rentcar_item, parent, false);
		}
		RentCarItem item = items.get(position);
		String url = item.picUrl;
		// Relative paths get the app's image base URL in front, so "car/1.jpg" becomes
		// imageBaseUrl followed by "car/1.jpg". A URL starting with "http", a null URL or an empty
		// string passes through unchanged.
		if (url != null && url.length() > 0 && !url.startsWith("http")) {
			url = MyApplication.getInstance().imageBaseUrl + url;
		}
		ImageLoader.getInstance().displayImage(url, (ImageView) convertView.findViewById(R.id.rent_pic), options);
		((TextView) convertView.findViewById(R.id.rent_name)).setText(item.productName);
		((TextView) convertView.findViewById(R.id.rent_price)).setText(item.dailyRentPrice + context.getString(R.string.yuanoneday1));
		((TextView) convertView.findViewById(R.id.rent_info)).setText(item.color + "  " + item.displacement);
		((TextView) convertView.findViewById(R.id.rent_dept)).setText(item.deptName);
		return convertView;
	}
}
