/*
 * Binds second-hand car rows for a list view from a list that the caller owns. getView inflates a
 * row when needed and resolves the photo URL against the image server. It formats the price and
 * registration text from string patterns and installs a click listener that forwards the row's
 * car. The item listener may be set at any time; taps made while it is unset do nothing.
 */
package com.tordalia.app.adapter;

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
import com.tordalia.app.bean.SecondHandCarBean.SecondHandCar;

import java.util.ArrayList;

/**
 * Rows of second-hand cars: photo, name, price, registration and mileage, store. Works on the list
 * it is given, so clear() empties the caller's list too. A tapped row goes to the item listener.
 */
public class CarListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Shared with the caller, not copied, so changes made by either side show after
	 * notifyDataSetChanged.
	 */
	private final ArrayList<SecondHandCar> cars;
	private final DisplayImageOptions options;
	private CarItemListener itemListener;

	public CarListAdapter(Context context, ArrayList<SecondHandCar> cars) {
		this.context = context;
		this.cars = cars;
		// RGB_565 uses half the memory per pixel of ARGB_8888 but has no transparency.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defultcaricon).showImageForEmptyUri(R.drawable.defultcaricon).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public void setItemListener(CarItemListener itemListener) {
		this.itemListener = itemListener;
	}

	public void clear() {
		// Does not notify the list; the caller calls notifyDataSetChanged afterwards.
		cars.clear();
	}

	@Override
	public int getCount() {
		return cars.size();
	}

	@Override
	public SecondHandCar getItem(int position) {
		return cars.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.secondhandcar_item, parent, false);
		}
		final SecondHandCar car = cars.get(position);
		ImageView picture = (ImageView) convertView.findViewById(R.id.car_pic);
		String url = car.picUrl;
		// A path without a scheme is prefixed with the image base, so cars/1.jpg becomes the
		// base's /image/cars/1.jpg. A null or empty URL is passed on unchanged, and the loader
		// shows the default icon.
		if (url != null && url.length() > 0 && !url.startsWith("http")) {
			url = MyApplication.getInstance().imageBaseUrl + url;
		}
		ImageLoader.getInstance().displayImage(url, picture, options);
		((TextView) convertView.findViewById(R.id.car_name)).setText(car.productName);
		((TextView) convertView.findViewById(R.id.car_price)).setText(
				context.getString(R.string.secondhand_price, car.price));
		((TextView) convertView.findViewById(R.id.car_info)).setText(
				context.getString(R.string.secondhand_info, car.licenseDate, car.mileage));
		((TextView) convertView.findViewById(R.id.car_dept)).setText(car.deptName);
		// A new listener is set on every bind, because a recycled row must point at the car it now
		// shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Read at tap time, so a listener set after binding still receives the tap.
				if (itemListener != null)
					itemListener.onCarClick(car);
			}
		});
		return convertView;
	}
}
