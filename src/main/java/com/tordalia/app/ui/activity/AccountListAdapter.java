/*
 * Adapter over the list that LogoutActivity passes in. Each row shows a username and shows a
 * marker when that username equals the signed-in userName from MyApplication. The adapter keeps
 * the same list object, so after changing the list the owner must call notifyDataSetChanged.
 */
package com.tordalia.app.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.database.Account;

import java.util.ArrayList;

/**
 * LogoutActivity's list of the accounts stored on this phone, the signed-in one marked.
 */
class AccountListAdapter extends BaseAdapter {
	final LogoutActivity activity;
	final ArrayList<Account> accounts;

	AccountListAdapter(LogoutActivity activity, ArrayList<Account> accounts) {
		this.activity = activity;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public Account getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so they shift when an account before them is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only new rows are inflated and recycled rows are reused, so every view below is set on
		// each call to overwrite what the previous row showed.
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.account_item, parent, false);
		}
		Account account = getItem(position);
		((TextView) convertView.findViewById(R.id.account_name)).setText(account.getUsername());
		boolean current = account.getUsername().equals(MyApplication.getUserInfo().userName);
		// GONE rather than INVISIBLE, so the marker takes up no space on other rows.
		convertView.findViewById(R.id.account_current).setVisibility(current ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
