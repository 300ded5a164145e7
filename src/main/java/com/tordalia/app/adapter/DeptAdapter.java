/*
 * Lists service companies in a list view, with a view holder stored as each row's tag so that view
 * lookups happen once per inflated row. Callers edit the list returned by getItems and then
 * notify. getView formats distance and price only when they are present, and it resolves relative
 * icon paths against the image server. The phone view's click listener opens the dialer with
 * whatever number the row shows at tap time. The image loader and display options are static and
 * shared by every instance.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.tordalia.app.MyApplication;

import java.util.ArrayList;

/**
 * Service companies (CardriverActivity): logo, name, distance, address, price and note, and the
 * phone number, which opens the dialer when tapped.
 */
public class DeptAdapter extends BaseAdapter {

	/**
	 * Shared by all instances; the options show a default logo while loading or for an empty URL,
	 * and they cache images in memory and on disk.
	 */
	private static ImageLoader imageLoader = ImageLoader.getInstance();
	private static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
			.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc().build();

	private final ArrayList<DeptItem> items = new ArrayList<DeptItem>();
	private final Context context;
	private final LayoutInflater inflater;

	public DeptAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/** The rows; callers change it and then call notifyDataSetChanged. */
	public ArrayList<DeptItem> getItems() {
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
		Holder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.cardriver_list_item, parent, false);
			// The holder and the dial listener are made only for a newly inflated row; a recycled
			// row reuses both.
			holder = new Holder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.dept_icon);
			holder.nameView = (TextView) convertView.findViewById(R.id.dept_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.dept_distance);
			holder.addressView = (TextView) convertView.findViewById(R.id.dept_address);
			holder.priceView = (TextView) convertView.findViewById(R.id.dept_price);
			holder.noteView = (TextView) convertView.findViewById(R.id.dept_note);
			holder.phoneView = (TextView) convertView.findViewById(R.id.dept_phone);
			// The listener reads the number from the view when tapped, so it stays correct after
			// the row is rebound to another company.
			holder.phoneView.setOnClickListener(new DialClickListener());
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DeptItem item = items.get(position);
		holder.nameView.setText(item.deptName);
		// An empty distance or price leaves the view blank instead of showing the pattern with an
		// empty value.
		holder.distanceView.setText(TextUtils.isEmpty(item.distance) ? "" : context.getString(R.string.dept_distance_pattern, item.distance));
		holder.addressView.setText(item.address);
		holder.priceView.setText(TextUtils.isEmpty(item.price) ? "" : context.getString(R.string.dept_price_pattern, item.price));
		holder.noteView.setText(item.note);
		holder.phoneView.setText(item.contactPhone);
		// A path without a scheme is on the image server.
		String url = item.icon;
		// A null or empty icon is passed on unchanged, so the loader shows the default logo.
		if (!TextUtils.isEmpty(url) && !url.startsWith("http")) {
			url = MyApplication.getInstance().imageBaseUrl + url;
		}
		imageLoader.displayImage(url, holder.iconView, displayOptions);
		return convertView;
	}

	/**
	 * Caches a row's views, so rebinding the row skips findViewById.
	 */
	static class Holder {
		ImageView iconView;
		TextView nameView;
		TextView distanceView;
		TextView addressView;
		TextView priceView;
		TextView noteView;
		TextView phoneView;
	}

	/** Opens the dialer with the tapped number filled in. */
	class DialClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			String phone = ((TextView) v).getText().toString();
			// An empty number does nothing. Otherwise the dialer opens with the number filled in,
			// and ACTION_DIAL places no call on its own.
			if (!TextUtils.isEmpty(phone)) {
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
			}
		}
	}
}
