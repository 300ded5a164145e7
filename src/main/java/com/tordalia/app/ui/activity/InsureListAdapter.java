/*
 * Binds InsureListActivity's insurance orders to insure_list_item rows. The list passed to
 * setItems is read directly by getCount, getView and the position lookups, so callers must call
 * notifyDataSetChanged after replacing or changing it.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.OnlineInsuranceListBean.InsuranceList;

import java.util.ArrayList;

/**
 * Rows of the online insurance orders: plate, status text, order time and the lowest quote.
 * getStatus and getOrderId hand the raw codes to InsureItemClickListener.
 */
class InsureListAdapter extends BaseAdapter {
	/**
	 * Null until setItems is first called; getCount treats that as empty, but getItem, getStatus
	 * and getOrderId expect a list that holds the position.
	 */
	ArrayList<InsuranceList> items;
	Context context;
	final InsureListActivity activity;

	public InsureListAdapter(final InsureListActivity activity, final Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Keeps the caller's list reference; null counts as an empty list.
	 */
	public void setItems(final ArrayList<InsuranceList> items) {
		this.items = items;
	}

	/** The order's raw status code ("0", "1", "2" or "9"). */
	public String getStatus(final int position) {
		return items.get(position).status;
	}

	public String getOrderId(final int position) {
		return items.get(position).orderId;
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		// Ids are plain positions, so they do not stay stable when the list changes.
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View retView = convertView;
		if(retView == null) {
			// Inflated without a parent and reused otherwise; every text is set again below, so a
			// recycled row shows no stale values.
			retView = LayoutInflater.from(context).inflate(R.layout.insure_list_item, null);
		}
		// For the quote column, a null or empty lowestQuota clears the text; otherwise the corp
		// name and a space, when present, come before the yen sign, e.g. corp "A" and quote "1200"
		// give "A ￥1200", and no corp gives "￥1200".
		final InsuranceList item = items.get(position);
		((TextView) retView.findViewById(R.id.lpno)).setText(item.lpno);
		((TextView) retView.findViewById(R.id.status)).setText(item.getStatus());
		((TextView) retView.findViewById(R.id.createTime)).setText(item.createTime);
		// The lowest quote exists only once the order has been priced.
		if(item.lowestQuota == null || item.lowestQuota.length() == 0) {
			((TextView) retView.findViewById(R.id.lowestQuota)).setText("");
		}
		else {
			((TextView) retView.findViewById(R.id.lowestQuota)).setText(
					(item.lowestQuotaCorp == null ? "" : item.lowestQuotaCorp + " ") + "￥" + item.lowestQuota);
		}
		return retView;
	}
}
