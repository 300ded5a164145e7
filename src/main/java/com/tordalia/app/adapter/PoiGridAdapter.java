package com.tordalia.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.POIGridViewBean;
import com.f.a.b.c_2;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Grid of POI images with names. Callers fill the list from getPoiItems and then notify the
 * adapter.
 */
public class PoiGridAdapter extends BaseAdapter {
	ArrayList<POIGridViewBean.POIGridView> poiItems = new ArrayList<POIGridViewBean.POIGridView>();
	private LayoutInflater inflater;
	private Context context;
	public FinalBitmap bitmapLoader;
	public PoiGridAdapter(Context poiActivity) {
		inflater = LayoutInflater.from(poiActivity);
		context = poiActivity;
		bitmapLoader = FinalBitmap.create(poiActivity);
		bitmapLoader.a(R.drawable.fail);
	}
	public ArrayList<POIGridViewBean.POIGridView> getPoiItems() {
		return poiItems;
	}
	
	protected static com.f.a.b.g imageLoader = com.f.a.b.g.a();
	protected static c_2 displayOptions = new com.f.a.b.e().c().a(new com.f.a.b.b.d(0)).d();
	
	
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
		// Inflates a new view on every call. The holder is set as the tag but never read back
		// here.
		POIGridViewBean.POIGridView item = poiItems.get(position);
		PoiGridHolder h = new PoiGridHolder(this);
		View result = inflater.inflate(R.layout.poi_item,null);
		h.imageView = (ImageView)result.findViewById(R.id.poi_image);
		h.nameView = (TextView)result.findViewById(R.id.poi_text);
		result.setTag(h);
		h.nameView.setText(item.name);
		String imagePath = item.imageURL;
		// A null or empty URL shows the fail drawable instead of loading anything.
		if(imagePath!=null && !imagePath.equals("")){			
			imageLoader.a(imagePath, h.imageView, displayOptions);
			bitmapLoader.display(h.imageView,imagePath);
		} else {
			h.imageView.setImageResource(R.drawable.fail);
		}
		return result;
	}
}
