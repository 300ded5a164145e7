/*
 * Grid adapter for POI tiles that each show an image and a name. getView inflates a new tile on
 * every call, ignores convertView, and tags the tile with a fresh PoiGridHolder. A non-empty
 * imageURL is loaded asynchronously into the tile. A null or empty URL shows the fail drawable
 * directly.
 */
package com.tordalia.app.adapter;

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
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.bean.POIGridViewBean;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class PoiGridAdapter extends BaseAdapter {
	/**
	 * getPoiItems returns this list itself, so callers fill it and then call notifyDataSetChanged.
	 */
	ArrayList<POIGridViewBean.POIGridView> poiItems = new ArrayList<POIGridViewBean.POIGridView>();
	private LayoutInflater inflater;
	private Context context;
	public FinalBitmap bitmapLoader;
	public PoiGridAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		bitmapLoader = FinalBitmap.create(context);
		// The failure image is the same drawable that getView shows for a missing URL.
		bitmapLoader.configLoadfailImage(R.drawable.fail);
	}
	public ArrayList<POIGridViewBean.POIGridView> getPoiItems() {
		return poiItems;
	}
	
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Caches on disk only, sets no loading placeholder, and uses a corner radius of 0.
	 */
	protected static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisc().displayer(new RoundedBitmapDisplayer(0)).build();
	
	
	@Override
	public int getCount() {
		return poiItems.size();
	}
	@Override
	public Object getItem(int position) {
		return poiItems.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		POIGridViewBean.POIGridView item = poiItems.get(position);
		PoiGridHolder holder = new PoiGridHolder(this);
		View result = inflater.inflate(R.layout.poi_item,null);
		holder.imageView = (ImageView)result.findViewById(R.id.poi_image);
		holder.nameView = (TextView)result.findViewById(R.id.poi_text);
		result.setTag(holder);
		holder.nameView.setText(item.name);
		String imagePath = item.imageURL;
		// The null check comes first so that equals is never called on null. An empty string such
		// as "" falls through to the fail drawable.
		if(imagePath!=null && !imagePath.equals("")){			
			imageLoader.displayImage(imagePath, holder.imageView, displayOptions);
			bitmapLoader.display(holder.imageView,imagePath);
		} else {
			holder.imageView.setImageResource(R.drawable.fail);
		}
		return result;
	}
}
