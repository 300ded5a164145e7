/*
 * Adapter for the insurer price list that shows each entry's insurer and quota with a radio icon,
 * checking only the entry at selectedPosition. InsurerSelectListener moves the selection and reads
 * order ids through getOrderId. Rows are reused through a PriceListViewHolder kept in each view's
 * tag.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.InsuranceDetailBean;

import java.util.ArrayList;

class PriceListAdapter extends BaseAdapter {
	ArrayList<InsuranceDetailBean.CommercialPriceList> items;
	private int selectedPosition;
	Context context;
	final InsureDetailActivity activity;


	public PriceListAdapter(final InsureDetailActivity activity, final Context context) {
		super();
		// Starts at 0, so the first entry shows as checked before any tap.
		this.selectedPosition = 0;
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Returns an empty string when there are no items; otherwise position must lie inside the
	 * list.
	 */
	public String getOrderId(final int position) {
		if(items == null || items.size() == 0) {
			return "";
		}
		return items.get(position).commOrderId;
	}

	public void setItems(final ArrayList<InsuranceDetailBean.CommercialPriceList> items) {
		this.items = items;
	}

	public void setSelectedPosition(final int position) {
		this.selectedPosition = position;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		if(items == null || items.size() == 0) {
			return null;
		}
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are simply positions, so an id follows the row's place rather than the entry itself.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		PriceListViewHolder holder = null;
		View retView = null;
		// A row is inflated and its views are looked up only when none can be recycled.
		if(convertView == null) {
			holder = new PriceListViewHolder(this);
			retView = LayoutInflater.from(context).inflate(R.layout.detail_item, null);
			holder.radio = (ImageView) retView.findViewById(R.id.radio);
			holder.company = (TextView) retView.findViewById(R.id.company);
			holder.price = (TextView) retView.findViewById(R.id.price);
			retView.setTag(holder);
		}
		else {
			holder = (PriceListViewHolder) convertView.getTag();
			retView = convertView;
		}
		holder.company.setText(items.get(position).insurer);
		// Example: a quota of "1200" is shown as ￥1200.
		holder.price.setText("￥" + items.get(position).quota);
		if(selectedPosition == position) {
			holder.radio.setBackgroundResource(R.drawable.onbooking_checked);
		}
		else {
			holder.radio.setBackgroundResource(R.drawable.onbooking_nochecked);
		}
		return retView;
	}
}
