/*
 * Adapter that shows InsureItem rows from a list given through setItems. Views are reused through
 * an InsureItemViewHolder stored as each row's tag, and the buy icon reflects the item's status.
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

import java.util.List;

class InsureItemAdapter extends BaseAdapter {
	List<InsureItem> items;
	Context context;
	final InsureDetailActivity activity;

	public InsureItemAdapter(final InsureDetailActivity activity, final Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference as is, so later changes to that list show only after the
	 * adapter is notified.
	 */
	public void setItems(final List<InsureItem> items) {
		this.items = items;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows appear before setItems.
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return null;
	}

	@Override
	public long getItemId(final int position) {
		return 0;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		InsureItemViewHolder holder = null;
		View retView = null;
		// A row is inflated and its three views are looked up only when there is none to recycle.
		if(convertView == null) {
			holder = new InsureItemViewHolder(this);
			retView = LayoutInflater.from(context).inflate(R.layout.insure_item_detial, null);
			holder.title = (TextView) retView.findViewById(R.id.title);
			holder.price = (TextView) retView.findViewById(R.id.price);
			holder.buy = (ImageView) retView.findViewById(R.id.buy);
			retView.setTag(holder);
		}
		else {
			holder = (InsureItemViewHolder) convertView.getTag();
			retView = convertView;
		}
		holder.title.setText(items.get(position).title);
		holder.price.setText(items.get(position).price);
		// Status "0" shows the fail icon and "1" the success icon. Any other value leaves the
		// icon's background as it was, and status must not be null.
		if(items.get(position).status.equals("0")) {
			holder.buy.setBackgroundResource(R.drawable.fail2);
		}
		else if(items.get(position).status.equals("1")) {
			holder.buy.setBackgroundResource(R.drawable.success);
		}
		return retView;
	}
}
