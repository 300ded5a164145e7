/*
 * Base for paged list screens. A subclass supplies loadData to request page pageNo and passes each
 * reply's items to onDataLoaded. setupList must run after onCreate has set the layout, because it
 * looks up the list view there. pageNo and pageCount are taken from each reply. loadFinished is
 * set in onFinish and gates scroll-driven loading. The footer view shows loading, end-of-data,
 * empty or error text.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.adapter.BaseMarkAdapter;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.List;

/**
 * 和车相关的获取ListView数据的界面基础类
 */
public abstract class AbstractPathLikeListActivity<T> extends BaseActivtiy {

	protected MyFootView footView;
	protected ListView listView;
	protected int pageCount;
	protected int pageNo;
	protected int listWidth = 0;

	protected BaseMarkAdapter<T> adapter;

	/**
	 * A finished request sets this and a scroll's page load clears it, so one scroll to the bottom
	 * starts one page load.
	 */
	protected boolean loadFinished;

	protected abstract void loadData();

	protected void setupList(int titleResId, BaseMarkAdapter<T> adapter) {
		setTitleRes(titleResId);
		listView = (ListView) findViewById(R.id.listview);

		this.adapter = adapter;
		footView = new MyFootView(this);// 加载更多
		footView.getMoreButton().setOnClickListener(createFooterClickListener());
		// The footer is added before setAdapter, and the false flag makes it non-selectable, so it
		// gets no item clicks.
		listView.addFooterView(footView, null, false);

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AbstractPathLikeListActivity.this.onItemClick(parent, view, position, id);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// The bottom is reached when the first visible index plus the visible count equals
				// the total, and the total includes the footer. With 10 items plus the footer the
				// total is 11, so showing 5 rows from index 6 triggers. loadFinished starts false,
				// so nothing loads here until the first request finishes.
				if (firstVisibleItem + visibleItemCount == totalItemCount && loadFinished) {// 滚动到最底部加载更多，要把loadFinished的情况加入
					footView.showLoading();
					// pageNo is zero-based. With pageCount 3, from page 1 the next load fetches
					// page 2, and from page 2 the footer reports that all data is loaded.
					if (pageNo + 1 < pageCount) {
						loadFinished = false;
						pageNo = pageNo + 1;
						loadData();
					} else {
						footView.showMessage(getString(R.string.getalldata));
					}
				}
			}
		});

		// The first load runs with pageNo still at its initial value, which is 0 unless a subclass
		// set it.
		loadData();
	}

	protected void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// do nothing
	}

	public void onDataLoaded(OFNetMessage msg, List<T> list) {
		// The server's page number and page count replace the local ones, so the next scroll
		// continues from what the server reports.
		pageNo = msg.responsebean.pageNo;
		pageCount = msg.responsebean.pages;
		// Page 0 replaces the list contents; later pages append.
		if (pageNo == 0) {
			adapter.getItems().clear();
		}
		adapter.getItems().addAll(list);
		// On the last page, for example pageNo 2 of 3, the footer says all data is loaded.
		// Otherwise an empty page shows no data, and a non-empty page leaves the footer as it was.
		if ((pageNo + 1) == pageCount) {
			footView.showMessage(getString(R.string.getalldata));
		} else {
			if (list.isEmpty()) {
				footView.showMessage(getString(R.string.no_data));
			}
		}
		adapter.notifyDataSetChanged();
	}

	protected View.OnClickListener createFooterClickListener() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer button reloads the current pageNo, so after a failed page it asks for
				// that same page again.
				footView.showLoading();
				loadData();
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_car_list);
	}

	@Override
	public void onResultError(OFNetMessage msg) {
		footView.showMessage(msg.responsebean.resultNote);
	}

	@Override
	public void onNetError(OFNetMessage msg) {
		// A failure on the first page shows the errors through showError. Failures on later pages
		// show them as a message.
		if (pageNo == 0) {
			footView.showError(msg.errors);
		} else
			footView.showMessage(msg.errors);
	}

	@Override
	public void onFinish(OFNetMessage msg) {
		super.onFinish(msg);
		// This runs after each finished request and re-arms the scroll trigger for the next page.
		loadFinished = true;
	}

	protected void setListWidth(int widthId) {
		listWidth = getResources().getDimensionPixelSize(widthId);
		// The title view's layout params are cast to RelativeLayout's, so the title must sit in a
		// RelativeLayout. Its width is matched to the list width dimension.
		RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) actionBar.getTitleView().getLayoutParams();
		params.width = listWidth;
		actionBar.getTitleView().setLayoutParams(params);
	}
}
