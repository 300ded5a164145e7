/*
 * Feeds a sticky-header list of service advisers. Each row shows an adviser's name, post, phone
 * and photo, and each header shows a post title. Rows and headers both read the one advisers list,
 * which callers fill through getAdvisers. The sticky list groups adjacent rows whose postId
 * matches under one header, so the list should be ordered by post. Row and header views are
 * recycled, with their child views cached in the view tag.
 */
package com.tordalia.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.oxygen.xthird.stickylist.StickyHeaderAdapter;

import java.util.ArrayList;

/**
 * 服务顾问适配器
 */
public class AdviserAdapter extends BaseAdapter implements StickyHeaderAdapter {

	/**
	 * Shared by every instance. Photos show a default portrait while loading or when the URL is
	 * empty, are cached in memory and on disc, and are drawn with corner radius 0, so their
	 * corners stay square.
	 */
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	protected static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.zjt_4s_portrait_default)
			.showImageForEmptyUri(R.drawable.zjt_4s_portrait_default).cacheInMemory().cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(0)).build();

	private ArrayList<AdviserInfo> advisers = new ArrayList<AdviserInfo>();

	private LayoutInflater inflater;

	/**
	 * The view tag holds the header TextView itself, so a recycled header skips findViewById and
	 * only gets new text.
	 */
	@Override
	public View getHeaderView(final int position, View convertView, final ViewGroup parent) {
		TextView headerItem;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vehiclebrandheaderitem, null);
			headerItem = (TextView) convertView.findViewById(R.id.headtext);
			convertView.setTag(headerItem);
		} else {
			headerItem = (TextView) convertView.getTag();
		}
		headerItem.setText(getAdviser(position).post);
		return convertView;
	}

	public AdviserInfo getAdviser(final int position) {
		return advisers.get(position);
	}

	public ArrayList<AdviserInfo> getAdvisers() {
		return advisers;
	}

	/**
	 * The adviser's postId is the header key, so adjacent rows with equal ids share one header.
	 */
	@Override
	public long getHeaderId(final int position) {
		final AdviserInfo adviser = getAdviser(position);
		long headerId = 0;
		try {
			headerId = adviser.postId;
		} catch (final NumberFormatException e) {
			e.printStackTrace();
		}
		return headerId;

	}

	@Override
	public int getCount() {

		return advisers.size();

	}

	@Override
	public Object getItem(final int position) {
		return getAdviser(position);
	}

	/**
	 * Ids are plain positions, so they change whenever the list is reordered.
	 */
	@Override
	public long getItemId(final int position) {
		return position;
	}

	public AdviserAdapter(final Activity activity) {
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		AdviserHolder holder;
		// A new row caches its four child views in an AdviserHolder tag, and a recycled row reuses
		// them. Every field is set again below so none of the previous adviser's values remain.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.advisers4s_item, null);
			holder = new AdviserHolder(this);
			holder.photoView = (ImageView) convertView.findViewById(R.id.advisers4s_pic);
			holder.nameView = (TextView) convertView.findViewById(R.id.advisers4s_name);
			holder.postView = (TextView) convertView.findViewById(R.id.advisers4s_post);
			holder.phoneView = (TextView) convertView.findViewById(R.id.advisers4s_phone);
			convertView.setTag(holder);
		} else {
			holder = (AdviserHolder) convertView.getTag();
		}
		final AdviserInfo adviser = getAdviser(position);
		holder.nameView.setText(adviser.name);
		holder.postView.setText(adviser.post);
		holder.phoneView.setText(adviser.phone);
		// Uses the shared loader and options. A null or empty photoUrl falls back to the default
		// portrait.
		imageLoader.displayImage(adviser.photoUrl, holder.photoView, displayOptions);
		return convertView;
	}

}
