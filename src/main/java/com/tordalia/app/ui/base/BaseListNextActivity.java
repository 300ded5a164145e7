/*
 * Paged list screen. setContentView finds R.id.listview, adds a MyFootView footer and installs
 * listeners for item clicks and for loading the next page when the list is scrolled to its end.
 * Subclasses implement loadData to request page pageNo. Each success reads the page number and
 * page count from the response and sets the footer text.
 */
package com.tordalia.app.ui.base;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.widget.MyFootView;

public abstract class BaseListNextActivity extends BaseActivtiy {
	protected ListView listView;
	protected MyFootView footView;
	/**
	 * True means another page may be requested: onFinish sets it and LoadMoreScrollListener clears
	 * it before calling loadData. It starts false, so scroll paging begins only after a first
	 * request has finished.
	 */
	protected boolean loading;
	/**
	 * Zero-based: the last page is pageCount - 1.
	 */
	protected int pageNo;
	protected int pageCount;

	protected abstract void loadData();

	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	public void setListAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
		// The footer is reset whenever a new adapter is set.
		footView.reset();
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		pageNo = message.responsebean.pageNo;
		pageCount = message.responsebean.pages;
		// Example: with 3 pages and pageNo 2, 2 + 1 == 3, so the footer says all data is loaded.
		// This test comes before the empty test, so an empty single page (pageNo 0, pages 1) also
		// shows the all-data text.
		if (pageNo + 1 == pageCount) {
			footView.showMessage(getString(R.string.getalldata));
		} else if (listView.getAdapter().isEmpty()) {
			footView.showMessage(getString(R.string.no_data));
		} else {
			footView.reset();
		}
	}

	public int getPageNo() {
		return pageNo;
	}

	@Override
	public void onResultError(OFNetMessage message) {
		footView.showMessage(message.responsebean.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage message) {
		if (pageNo == 0) {
			footView.showError(message.errors);
		} else {
			footView.showMessage(message.responsebean.resultNote);
		}
	}

	@Override
	public void onFinish(OFNetMessage message) {
		// Set before super.onFinish so that, after success or failure alike, the next scroll to
		// the end can load the following page.
		loading = true;
		super.onFinish(message);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		listView = (ListView) findViewById(R.id.listview);
		footView = new MyFootView(this);
		// The footer is not selectable and counts in the totalItemCount the scroll listener sees.
		listView.addFooterView(footView, null, false);
		listView.setOnItemClickListener(new ItemClickForwarder(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
	}

}
