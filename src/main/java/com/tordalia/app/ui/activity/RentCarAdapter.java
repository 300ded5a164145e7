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
import com.tordalia.app.MyApplication;
import com.f.a.b.c_2;

import java.util.ArrayList;

/**
 * Rows of rental cars: photo, name, daily price, colour and displacement, store.
 */
class RentCarAdapter extends BaseAdapter {
	final RentCarActivity activity;
	private final Context context;
	private final ArrayList<RentCarItem> items = new ArrayList<RentCarItem>();
	private final c_2 options;

	RentCarAdapter(RentCarActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		options = new com.f.a.b.e().a(R.drawable.defultcaricon).b(R.drawable.defultcaricon).b().c()
				.a(Bitmap.Config.RGB_565).d();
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
		if (url != null && url.length() > 0 && !url.startsWith("http")) {
			url = MyApplication.getInstance().imageBaseUrl + url;
		}
		com.f.a.b.g.a().a(url, (ImageView) convertView.findViewById(R.id.rent_pic), options);
		((TextView) convertView.findViewById(R.id.rent_name)).setText(item.productName);
		((TextView) convertView.findViewById(R.id.rent_price)).setText(item.dailyRentPrice + context.getString(R.string.yuanoneday1));
		((TextView) convertView.findViewById(R.id.rent_info)).setText(item.color + "  " + item.displacement);
		((TextView) convertView.findViewById(R.id.rent_dept)).setText(item.deptName);
		return convertView;
	}
}
