/*
 * Lists brand news items, with each row showing a title, publish time, releasing department and
 * thumbnail. Callers fill the list returned by getItems, and getCount and getView then read it by
 * position. Rows are recycled through a BrandsNewsHolder kept in the view tag. Thumbnails load
 * through the shared image loader, with a placeholder shown while loading or for an empty URL.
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
import com.tordalia.app.bean.ActivityInfoBean.BrandsNews;

import java.util.ArrayList;

/**
 * 品牌资讯信息列表适配器
 */
public class BrandsNewsAdapter extends BaseAdapter {
	protected static ImageLoader imageLoader = ImageLoader.getInstance();
	protected static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.imagedefault)
			.showImageForEmptyUri(R.drawable.imagedefault).cacheInMemory().cacheOnDisc()
			.displayer(new RoundedBitmapDisplayer(0)).build();
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Package-visible and handed out live by getItems, so additions show once the adapter is told
	 * the data changed.
	 */
	ArrayList<BrandsNews> items = new ArrayList<BrandsNews>();

	public BrandsNewsAdapter(final Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ArrayList<BrandsNews> getItems() {
		return items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		BrandsNews news = items.get(position);
		BrandsNewsHolder holder;
		// The holder is built only for a newly inflated row, and a recycled row takes it back from
		// its tag. All four views are rewritten below, so no earlier item's text or image stays.
		if (convertView == null) {
			holder = new BrandsNewsHolder(this);
			convertView = inflater.inflate(R.layout.activityinfo_listitem, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.brandsnews_listitem_carpic);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.brandsnews_listitem_title);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.brandsnews_listitem_date);
			holder.releaserView = (TextView) convertView
					.findViewById(R.id.brandsnews_listitem_releaser);
			convertView.setTag(holder);
		} else {
			holder = (BrandsNewsHolder) convertView.getTag();
		}
		holder.titleView.setText(news.infoTitle);
		holder.dateView.setText(news.publishTime);

		holder.releaserView.setText(news.carrierDeptName);
		imageLoader.displayImage(news.smallImgUrl, holder.imageView, displayOptions);
		return convertView;
	}

}
