/*
 * Adapter for the VIP score bill list. It is backed by an ArrayList of BeanListItem beans that
 * callers change in place through getItems and clearItems. getView reuses row views and copies
 * each bean's text fields into the row.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.VipScoreBillingListBean.BeanListItem;

import java.util.ArrayList;

/**
 * Rows of the score bill: what was traded, when, the score change and the score after it.
 * getItems returns the live list; callers change it and then notify the adapter.
 */
class ScoreBillAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final ArrayList<BeanListItem> items = new ArrayList<BeanListItem>();

	ScoreBillAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public ArrayList<BeanListItem> getItems() {
		return items;
	}

	/**
	 * This clears only the data. The list view keeps showing the old rows until
	 * notifyDataSetChanged is called.
	 */
	public void clearItems() {
		items.clear();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.vipscore_item, null);
		}
		BeanListItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.score_tradename)).setText(item.tradeName);
		((TextView) convertView.findViewById(R.id.score_time)).setText(item.recordTime);
		((TextView) convertView.findViewById(R.id.score_amount)).setText(item.amount);
		((TextView) convertView.findViewById(R.id.score_current)).setText(
				convertView.getContext().getString(R.string.tip_scroe, item.currentScore));
		return convertView;
	}
}
