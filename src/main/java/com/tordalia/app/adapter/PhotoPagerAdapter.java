package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.f.a.b.c_2;

import java.util.ArrayList;

/**
 * Pages of car photos, one image URL each (a path is taken under the image server). Add URLs to
 * getItems() (getUrls() is the same list) and call notifyDataSetChanged.
 */
public class PhotoPagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<String> items = new ArrayList<String>();
	private final c_2 options;

	public PhotoPagerAdapter(Context context) {
		this.context = context;
		options = new com.f.a.b.e().a(R.drawable.defultcaricon).b(R.drawable.defultcaricon).b().c()
				.a(Bitmap.Config.RGB_565).d();
	}

	public ArrayList<String> getItems() {
		return items;
	}

	public ArrayList<String> getUrls() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String url = items.get(position);
		if (!url.startsWith("http")) {
			url = MyApplication.getInstance().imageBaseUrl + url;
		}
		com.f.a.b.g.a().a(url, imageView, options);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** Every page is made again on notifyDataSetChanged, so new URLs show. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
