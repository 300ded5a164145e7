/*
 * Base list adapter for rows that place a mark icon and mark text along a shared left margin.
 * getView inflates the row layout only when there is no recycled view, asks the subclass's
 * ItemBinder for a holder, and adds the common area, icon and mark views to it. On every call it
 * then reapplies the margins and widths and hands the item to the binder's bindHolder. The
 * constructor derives markOffset from the icon drawable's width so that the icon is centred on
 * itemMargin. The static helpers for layout params and image loading are also used by binders.
 */
package com.tordalia.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tordalia.app.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseMarkAdapter<E extends Object> extends BaseAdapter{
	/**
	 * "#.#" keeps at most one fraction digit and drops a zero fraction, so 3.14 gives "3.1" and
	 * 2.0 gives "2".
	 */
	protected final static DecimalFormat oneDecimalFormat = new DecimalFormat("#.#");
	/**
	 * Rounds to a whole number with no decimal point; for example 2.6 gives "3".
	 */
	protected final static DecimalFormat wholeFormat = new DecimalFormat("#");
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shows the same default drawable while loading and when the URI is empty, caches in memory
	 * and on disk, and uses a corner radius of 0.
	 */
	protected static DisplayImageOptions displayOptions =
			new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
			.showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory().cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(0)).build();
	/**
	 * The cast needs the view's parent to be a RelativeLayout, otherwise it throws
	 * ClassCastException. setLayoutParams runs even when the margin is already equal, so a layout
	 * pass is always requested.
	 */
	protected static void setViewLeftMargin(View view, int margin){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if(params.leftMargin!=margin){
			params.leftMargin = margin;
		}
		view.setLayoutParams(params);
	}
	/**
	 * Same contract as setViewLeftMargin, but for the width of a view inside a RelativeLayout.
	 */
	protected static void setViewWidth(View view, int width){
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		if(params.width!=width){
			params.width = width;
		}
		view.setLayoutParams(params);
	}
	protected static void loadImage(String path, ImageView view){
		// The path is appended to the application's imageBaseUrl, so callers pass a path relative
		// to that base.
		String url = MyApplication.getInstance().imageBaseUrl+path;
		imageLoader.displayImage(url, view,displayOptions);
	}
	/**
	 * getItems returns this list itself, not a copy, so callers fill or clear it directly and must
	 * then call notifyDataSetChanged.
	 */
	private List<E> items = new ArrayList<E>();
	public List<E> getItems() {
		return items;
	}
	/**
	 * position is a list index. An out-of-range value throws IndexOutOfBoundsException, and the
	 * adapter is not notified of the change.
	 */
	public void removeItem(int position) {
		if(items!=null){			
			items.remove(position);
		}
	}
	private LayoutInflater inflater;
	protected int markOffset = 0;
	protected static Context context;
	protected int itemMargin;
	private int layoutResId;
	private ItemBinder itemBinder;
	public OnItemActionListener actionListener;
	/**
	 * context is static, so each new adapter replaces it for every instance; actionListener is this
	 * adapter's own.
	 */
	public BaseMarkAdapter(Context context,int itemMargin,int layoutResId,OnItemActionListener actionListener){
		// The inflater comes from the given context, while the static context below is shared
		// across instances.
		this.inflater = LayoutInflater.from(context);
		this.itemMargin = itemMargin;
		this.layoutResId = layoutResId;
		this.itemBinder = createItemBinder(context);
		BaseMarkAdapter.context = context;
		this.actionListener=actionListener;
		// Must run after itemMargin is assigned, because the offset is computed from it.
		measureMarkOffset(context);
	}
	/**
	 * Called from the base constructor, so the subclass constructor body has not run yet and
	 * subclass instance fields still hold their defaults.
	 */
	abstract ItemBinder createItemBinder(Context context);
	@Override
	public int getCount() {
		return items.size();
	}
	public void measureMarkOffset(Context context) {
		// With inJustDecodeBounds only the dimensions are decoded and no bitmap is allocated.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(context.getResources(), R.drawable.cxz_location_icon_overt_vehicles, options);
		// The offset centres the icon on itemMargin. For example, itemMargin 60 and an icon width
		// of 31 give 60 - 15 = 45, because the division is integer.
		markOffset = itemMargin - options.outWidth/2;
	}
	@Override
	public E getItem(int position) {
		return items.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever items are inserted or removed.
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if(convertView==null){
			// Inflating with a null parent ignores the root's XML layout params. The views found
			// below are child views, so their RelativeLayout params are kept.
			convertView = inflater.inflate(layoutResId, null);
			holder = itemBinder.createHolder(convertView);
			holder.areaView = (RelativeLayout) convertView.findViewById(R.id.item_area);
			// The chained assignment makes markIconView and iconView the same ImageView. In the
			// same way, markTextView and markView are one TextView.
			holder.markIconView = holder.iconView = (ImageView) convertView.findViewById(R.id.mark_icon);
			holder.markTextView = holder.markView = (TextView) convertView.findViewById(R.id.mark);
			convertView.setTag(holder);
		}else{
			holder = (ItemHolder) convertView.getTag();
		}
		// These run on every bind, not only at inflation, so each row gets this adapter's current
		// margins.
		setViewLeftMargin(holder.areaView, itemMargin);
		setViewLeftMargin(holder.iconView, markOffset);
		setViewWidth(holder.markView, itemMargin);
		// The binder fills the item-specific views last, after the shared layout has been set.
		itemBinder.bindHolder(position, getItem(position), holder);
		return convertView;
	}
}
