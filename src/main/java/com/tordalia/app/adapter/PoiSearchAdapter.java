/*
 * List adapter for POI search results. getView reuses rows through a PoiSearchHolder. On each bind
 * it fills the number, name, distance, description, address and phone, and connects the map button
 * to a PoiMapClickListener. The phone button is shown only when the phone is non-empty, the
 * picture is loaded through the shared ImageLoader, and the detail arrow is shown only when
 * detailFlag is "201". Results arrive by changing the list returned from getPois, and the hosting
 * Activity supplies strings and starts the map screen.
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
import com.tordalia.app.util.AppUtils;
import com.tordalia.app.info.PoiResult;
import com.tordalia.app.ui.dialog.BusinessItem;
import com.tordalia.app.ui.dialog.OptionPickerDialog;

import java.util.ArrayList;
import java.util.List;

public class PoiSearchAdapter extends BaseAdapter{
	/**
	 * getPois returns this list itself, so callers change it and then call notifyDataSetChanged.
	 */
	ArrayList<PoiResult> poiList = new ArrayList<PoiResult>();
	List<BusinessItem> pending = new ArrayList<BusinessItem>();

	OptionPickerDialog clickHandler;
	PoiSearchListener listener;
	Activity activity;
	private LayoutInflater inflater;
	public PoiSearchAdapter(Activity context) {
		super();
		inflater = LayoutInflater.from(context);
		this.activity = context;
	}
	public ArrayList<PoiResult> getPois(){
		return poiList;
	}
	public void setListener(PoiSearchListener listener) {
		this.listener = listener;
	}
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * These options are per instance and can be replaced through setDisplayOptions, which affects
	 * rows bound afterwards. The imagedefault drawable shows while loading and for an empty URL.
	 */
	protected DisplayImageOptions displayOptions =
			new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.imagedefault)
					.showImageForEmptyUri(R.drawable.imagedefault)
					.cacheInMemory().cacheOnDisc()
					.displayer(new RoundedBitmapDisplayer(0)).build();
	public void setDisplayOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}
	@Override
	public int getCount() {
		return poiList.size();
	}
	@Override
	public Object getItem(int position) {
		return poiList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PoiResult item = poiList.get(position);
		PoiSearchHolder holder = null;
		if(convertView==null){
			convertView = inflater.inflate(R.layout.poisearchlist_item, null);
			holder = new PoiSearchHolder(this);
			holder.numView = (TextView) convertView.findViewById(R.id.poi_num);
			holder.nameView = (TextView) convertView.findViewById(R.id.poi_name);
			holder.distanceView = (TextView) convertView.findViewById(R.id.poi_distance);
			holder.descView = (TextView) convertView.findViewById(R.id.poi_desc);
			holder.addressView = (TextView) convertView.findViewById(R.id.poi_address);
			holder.teleView = (TextView) convertView.findViewById(R.id.poi_tele);
			holder.mapButton = (TextView) convertView.findViewById(R.id.poi_mapbtn);
			holder.telButton = (TextView) convertView.findViewById(R.id.poi_telbtn);
			holder.picView = (ImageView) convertView.findViewById(R.id.poi_pic);
			holder.detailView = (ImageView) convertView.findViewById(R.id.poi_gotodetail);
			convertView.setTag(holder);
		}else{
			holder = (PoiSearchHolder) convertView.getTag();
		}
		// Numbering is 1-based, so position 0 shows "1". Concatenation keeps the value as text
		// rather than a resource id.
		holder.numView.setText(""+(position+1));
		holder.nameView.setText(item.name);
		holder.distanceView.setText(item.distance);
		holder.descView.setText(item.desc);
		// The address and phone lines put a label from string resources before the raw value.
		holder.addressView.setText(activity.getString(R.string.address)+item.address);
		holder.teleView.setText(activity.getString(R.string.tele)+item.tele);
		
		// A new listener on every bind keeps a reused row's map button pointing at its current
		// POI.
		holder.mapButton.setOnClickListener(new PoiMapClickListener(this, item));
		if(AppUtils.isEmpty(item.tele)){
			// INVISIBLE rather than GONE keeps the button's space in the row layout.
			holder.telButton.setVisibility(View.INVISIBLE);
		}else{			
			holder.telButton.setVisibility(View.VISIBLE);
			// The listener is replaced only when the button is visible. A hidden button keeps its
			// old listener but cannot be clicked.
			holder.telButton.setOnClickListener(new PoiTelClickListener(this, item));
		}
		imageLoader.displayImage(item.imageUrl, holder.picView, displayOptions);
		// detailFlag must be non-null here, because equals is called on it.
		if(item.detailFlag.equals("201")){
			holder.detailView.setVisibility(View.VISIBLE);
		}else{
			holder.detailView.setVisibility(View.GONE);
		}
		return convertView;
	}
}
