/*
 * Scroll listener that loads the next page of a BaseListNextActivity when the end of the list is
 * reached.
 */
package com.tordalia.app.ui.base;

import android.widget.AbsListView;

class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	final BaseListNextActivity activity;

	LoadMoreScrollListener(BaseListNextActivity activity) {
		this.activity = activity;
	}

	/**
	 * Example: 20 rows plus the footer give totalItemCount 21; first 15 plus 6 visible is 21. With
	 * pageNo 0, pageCount 3 and loading true, pageNo becomes 1 and loadData runs. Clearing loading
	 * first stops further calls until onFinish sets it again.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚动到底部且还有下一页时加载下一页
		if (totalItemCount == firstVisibleItem + visibleItemCount && activity.pageNo < activity.pageCount - 1 && activity.loading) {
			activity.loading = false;
			activity.pageNo = activity.pageNo + 1;
			activity.loadData();
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
