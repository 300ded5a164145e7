/*
 * Feeds a grid with one cell per photo plus a final add-photo cell. getCount is always the photo
 * count plus one, and position == photos.size() is the add cell. Thumbnails load through the
 * shared ImageLoader. The add cell passes a null URL, so its options show the add drawable.
 * canFavorite is a public flag read only in getView, so whoever changes it must redraw the grid,
 * for example with notifyDataSetChanged, before the hints appear or disappear.
 */
package com.tordalia.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tordalia.client.iqprovider.Card.Photo;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells of the personal card's album: one per photo (its thumbnail), then the add-photo cell,
 * always last. While canFavorite is set the photo cells show how to pick the card's icon or
 * delete a photo.
 */
public class PhotoGridAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private List<Photo> photos;
	private final ImageLoader imageLoader = ImageLoader.getInstance();
	private final DisplayImageOptions options;
	/** For the add-photo cell: no URL, so the loader shows the add image (and drops any older load). */
	private final DisplayImageOptions addOptions;
	/** Set by a long press on a photo: the next tap makes it the icon, the next long press deletes it. */
	public boolean canFavorite;

	public PhotoGridAdapter(List<Photo> photos, Context context) {
		// A null list becomes an empty one, so the grid still shows the add cell. The list is held
		// as passed, so later changes to it show at the next redraw.
		this.photos = photos != null ? photos : new ArrayList<Photo>();
		this.inflater = LayoutInflater.from(context);
		// Thumbnails show the same placeholder while loading and for an empty URL, and are cached
		// in memory and on disk.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_chat_userimg_d).showImageForEmptyUri(R.drawable.cxz_chat_userimg_d).cacheInMemory().cacheOnDisc().build();
		addOptions = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.cxz_chat_photo_add).build();
	}

	/** Shows these photos (null: none) and redraws the grid. */
	public void setPhotos(List<Photo> photos) {
		this.photos = photos != null ? photos : new ArrayList<Photo>();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return photos.size() + 1;
	}

	/** The photo, or null for the add-photo cell. */
	@Override
	public Object getItem(int position) {
		return position < photos.size() ? photos.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids; the add cell's id is the photo count.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Both kinds of cell share one layout and are reused, so each branch below sets the
			// image, the hint text and its visibility again, clearing what the previous use left.
			convertView = inflater.inflate(R.layout.photo_grid_item, parent, false);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.photo_grid_image);
		TextView hint = (TextView) convertView.findViewById(R.id.photo_grid_hint);
		// Positions below the photo count are photos. The photo hint shows only in favorite mode,
		// while the add cell's hint is always visible.
		if (position < photos.size()) {
			imageLoader.displayImage(photos.get(position).thumbnail, image, options);
			hint.setText(R.string.photo_grid_favorite_hint);
			hint.setVisibility(canFavorite ? View.VISIBLE : View.GONE);
		} else {
			imageLoader.displayImage(null, image, addOptions);
			hint.setText(R.string.photo_grid_add);
			hint.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
