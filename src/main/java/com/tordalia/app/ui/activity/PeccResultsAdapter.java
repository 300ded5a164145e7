/*
 * Serves PeccResultsActivity's list from the ticket list given to setData, and setHasTickets
 * switches every row between the full ticket layout and the reduced one. Rows are recycled through
 * convertView, so each branch sets the visibility of every view again. The position button writes
 * the ticket's address into the activity's where field, shows a loading dialog and sends
 * getPosition through the activity.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.bean.PeccResultsBean.TicketsBean;
import com.tordalia.app.bean.PositionBean;
import com.tordalia.app.net.PackagePostData;

import java.util.ArrayList;

/**
 * Rows of PeccResultsActivity: each ticket's time, place, offence, fine and points, and whether it
 * is dealt with. For one of the user's own cars a ticket's "position" button asks where the car was
 * at that time (getPosition), which the screen shows on the map. Without tickets the one row holds
 * the query time and the server's note.
 */
class PeccResultsAdapter extends BaseAdapter {
	final PeccResultsActivity activity;
	private final Context context;
	/**
	 * Never null: setData replaces a null list with an empty one, so getCount returns 0 instead of
	 * failing.
	 */
	private ArrayList<TicketsBean> data = new ArrayList<TicketsBean>();
	private boolean hasTickets = true;

	PeccResultsAdapter(PeccResultsActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	/**
	 * Only replaces the list; the caller must call notifyDataSetChanged before the rows change.
	 */
	void setData(ArrayList<TicketsBean> data) {
		this.data = data == null ? new ArrayList<TicketsBean>() : data;
	}

	void setHasTickets(boolean hasTickets) {
		this.hasTickets = hasTickets;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public TicketsBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.pecc_result_item, parent, false);
		}
		final TicketsBean ticket = data.get(position);
		((TextView) convertView.findViewById(R.id.pecc_time)).setText(ticket.time);
		((TextView) convertView.findViewById(R.id.pecc_reason)).setText(ticket.reason);
		TextView address = (TextView) convertView.findViewById(R.id.pecc_address);
		TextView money = (TextView) convertView.findViewById(R.id.pecc_money);
		TextView state = (TextView) convertView.findViewById(R.id.pecc_state);
		View positionButton = convertView.findViewById(R.id.pecc_position);
		// The reduced row keeps only the time and reason views and hides the rest.
		if (!hasTickets) {
			address.setVisibility(View.GONE);
			money.setVisibility(View.GONE);
			state.setVisibility(View.GONE);
			positionButton.setVisibility(View.GONE);
			return convertView;
		}
		// These views are made visible again because a recycled view may come from a reduced row;
		// the button's visibility is set further down.
		address.setVisibility(View.VISIBLE);
		money.setVisibility(View.VISIBLE);
		state.setVisibility(View.VISIBLE);
		address.setText(ticket.address);
		// A missing fine or point is shown as "0" in the pecc_fine_point text.
		money.setText(context.getString(R.string.pecc_fine_point, ticket.fine == null ? "0" : ticket.fine,
				ticket.point == null ? "0" : ticket.point));
		// Only "1" counts as dealt with; null or any other value shows as unhandled.
		state.setText("1".equals(ticket.handled) ? R.string.pecc_handled : R.string.pecc_unhandled);
		// The button appears only when the activity has an objId.
		positionButton.setVisibility(activity.objId == null ? View.GONE : View.VISIBLE);
		positionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// where is set before the request is sent, so it is already in place when the
				// reply arrives.
				activity.where = ticket.address;
				activity.showMessageDialog("", context.getString(R.string.pecc_position_loading));
				activity.sendRequest("getPosition", PackagePostData.getPosition(activity.objId, ticket.time), PositionBean.class);
			}
		});
		return convertView;
	}
}
