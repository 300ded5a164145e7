/*
 * Supplies a pager with one image view per URL; the view is created in instantiateItem, removed in
 * destroyItem, and is itself the page key. Relative paths get the image server base before
 * loading. Because getItemPosition always returns POSITION_NONE, any change to the list rebuilds
 * every page after notification.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.app.MyApplication;

import java.util.ArrayList;

/**
 * Pages of car photos, one image URL each (a path is taken under the image server). Add URLs to
 * getItems() (getUrls() is the same list) and call notifyDataSetChanged.
 */
public class PhotoPagerAdapter extends PagerAdapter {

	private final Context context;
	private final ArrayList<String> items = new ArrayList<String>();
	private final DisplayImageOptions options;

	public PhotoPagerAdapter(Context context) {
		this.context = context;
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.defultcaricon).showImageForEmptyUri(R.drawable.defultcaricon).cacheInMemory().cacheOnDisc()
				.bitmapConfig(Bitmap.Config.RGB_565).build();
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
		// A fresh view is made for every page; pages are never recycled here.
		ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		String url = items.get(position);
		// Entries must be non-null, because startsWith is called on each one.
		if (!url.startsWith("http")) {
			url = MyApplication.getInstance().imageBaseUrl + url;
		}
		ImageLoader.getInstance().displayImage(url, imageView, options);
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page key is the view itself, so the match is by identity.
		return view == object;
	}

	/** Every page is made again on notifyDataSetChanged, so new URLs show. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
