/*
 * Pages a list of picture URLs for VehicleStyleImagePagerActivity: each page is a fresh ImageView
 * filled by Universal Image Loader, and a tap hands the whole list plus the tapped index to
 * ShowPicturesActivity. The list is owned here and changed in place by callers through getItems;
 * because getItemPosition answers POSITION_NONE, notifyDataSetChanged drops and recreates every
 * page.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.apai.xfinder4personal.cxtx.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;

/**
 * The pictures of a series in VehicleStyleImagePagerActivity, one page each; a tap on a picture
 * opens it in the full-screen viewer (ShowPicturesActivity). Callers fill getItems and notify.
 */
class ImagePagerAdapter extends PagerAdapter {
	private final Context context;
	final VehicleStyleImagePagerActivity activity;
	private final ArrayList<String> items = new ArrayList<String>();
	private final DisplayImageOptions options;

	ImagePagerAdapter(final Context context, final VehicleStyleImagePagerActivity activity) {
		this.context = context;
		this.activity = activity;
		// The default vehiclestyle picture shows while loading and for an empty URL; images are
		// cached in memory and on disk, so paging back does not fetch them again.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.vehiclestyle_image_default).showImageForEmptyUri(R.drawable.vehiclestyle_image_default)
				.cacheInMemory().cacheOnDisc().build();
	}

	ArrayList<String> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object instantiateItem(final ViewGroup container, final int position) {
		// Views are not recycled: a new ImageView is made for each page and removed again in
		// destroyItem.
		final ImageView imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final Intent intent = new Intent(activity, ShowPicturesActivity.class);
				// The array is copied from items when the tap happens, so the viewer gets the list
				// as it is at that moment.
				intent.putExtra("show_pictures", items.toArray(new String[items.size()]));
				intent.putExtra("show_position", position);
				activity.startActivity(intent);
			}
		});
		container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Loading is asynchronous; the view is returned at once and the picture arrives later.
		ImageLoader.getInstance().displayImage(items.get(position), imageView, options);
		return imageView;
	}

	@Override
	public void destroyItem(final ViewGroup container, final int position, final Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(final View view, final Object object) {
		// The page object is the ImageView itself, so an identity check is enough.
		return view == object;
	}

	/** A new list of URLs rebuilds every page. */
	@Override
	public int getItemPosition(final Object object) {
		return POSITION_NONE;
	}
}
