/*
 * Base for news or marketing list screens; the subclass chooses which through getMenuId. onCreate
 * sets up the list with a footer, hides the search bar for menus "2" and "6", and requests the
 * department scope; the scope reply may then toggle the bar for menu "1". List pages are requested
 * through loadList, which stores deptId and brandId so that scroll loads reuse them. Replies are
 * told apart in every callback by thread name. canLoadMore is cleared when a scroll starts a load
 * and set again in onFinish, so one bottom scroll sends one request.
 */
package com.tordalia.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BrandsNewsAdapter;
import com.tordalia.app.bean.ActivityInfoBean;
import com.tordalia.app.bean.ActivityInfoBean.BrandsNews;
import com.tordalia.app.bean.CmsDeptScopeBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.widget.MyFootView;

import java.util.ArrayList;

/**
 * 品牌 营销信息联播
 * 
 */
public abstract class ActivityInfoActivity extends MenuPathActivity {
	/**
	 * Cached from getMenuId in onCreate. It is sent with each list request and passed to the
	 * detail screen.
	 */
	String menuId;

	int pageNo = 0;
	private final int pageSize = 10;
	/**
	 * Gates scroll loads: a scroll that starts a load clears it, and a finished list request sets
	 * it again.
	 */
	boolean canLoadMore = true;
	int pageCount = 0;
	/** The department and brand of the list on show; further pages keep them. */
	String deptId;
	String brandId;

	private ListView listView;
	private BrandsNewsAdapter adapter;
	private MyFootView footView;
	private View searchBar;

	/**
	 * The footer is re-added and the adapter reset, and pageNo and pageCount go to 0. The next
	 * loadList therefore starts from an empty list.
	 */
	public void resetList() {
		// Removing the footer before re-adding it keeps exactly one footer in the list.
		listView.removeFooterView(footView);
		listView.addFooterView(footView, null, false);// 底部视图
		listView.setAdapter(adapter);
		pageNo = 0;
		pageCount = 0;
		canLoadMore = true;
	}

	@Override
	public void onSuccess(OFNetMessage msg) {
		if (msg.threadName.equals("getActivityInfoList")) {
			ActivityInfoBean bean = (ActivityInfoBean) msg.responsebean;
			// The reply's page number and page count replace the local values.
			pageNo = bean.pageNo;
			pageCount = bean.pages;

			ArrayList<BrandsNews> list = bean.detail.dataList;

			int i;

			// Items are appended here; clearing for page 0 happens in loadList before the request
			// is sent.
			for (i = 0; i < list.size(); i++) {
				adapter.getItems().add(list.get(i));
			}

			// i counts the items appended from this page. A non-empty page shows that more is
			// coming, or the all-loaded message on the last page; an empty one shows a
			// no-information message.
			if (i > 0) {
				// pageNo 0 of 3 pages shows nowgetting, and pageNo 2 of 3 shows getalldata.
				footView.showMessage(getString(pageNo + 1 < pageCount ? R.string.nowgetting : R.string.getalldata));
				adapter.notifyDataSetChanged();
			} else {
				footView.showMessage("没有信息");
			}
		} else if (msg.threadName.equals("cmsDeptScope")) {
			CmsDeptScopeBean bean = (CmsDeptScopeBean) msg.responsebean;

			// For menu "1", the search bar is shown unless carsOnsaleScope is "2".
			if (getMenuId().equals("1") && !bean.detail.carsOnsaleScope.equals("2")) {
				searchBar.setVisibility(View.VISIBLE);
			} else if (getMenuId().equals("1")) {
				searchBar.setVisibility(View.GONE);
			}
		}
	}

	public void loadList(String deptId, String brandId) {
		this.deptId = deptId;
		this.brandId = brandId;
		// On the first page the old rows are cleared and the view is refreshed before the request
		// goes out, so stale rows vanish while the new page loads.
		if (pageNo == 0) {
			adapter.getItems().clear();
			adapter.notifyDataSetChanged();
		}

		footView.showLoading();

		String vspId;

		// The current car's vspId is used when there is a car; with no car, or an empty value, the
		// user's vspId is used.
		if (MyApplication.getCurrentCar() == null) {
			vspId = MyApplication.getUserInfo().vspId;
		} else {
			vspId = MyApplication.getCurrentCar().vspId;
		}

		vspId = "".equals(vspId) ? MyApplication.getUserInfo().vspId : vspId;

		String json = PackagePostData.cmsInfoListV1(menuId, brandId, vspId, deptId, pageNo);
		sendRequest("getActivityInfoList", json, ActivityInfoBean.class);
	}

	public void loadDeptScope() {
		/**
		 * 拉取品牌资讯或者营销活动联接配置信息
		 */

		String authId;

		// authId falls back the same way as loadList's vspId: the current car first, then the
		// user's authId when there is no car or the car's value is empty.
		if (MyApplication.getCurrentCar() != null) {
			authId = MyApplication.getCurrentCar().authId;
		} else {
			authId = MyApplication.getUserInfo().authId;
		}

		authId = "".equals(authId) ? MyApplication.getUserInfo().authId : authId;

		String json = PackagePostData.cmsDeptScope(authId);
		sendRequest("cmsDeptScope", json, CmsDeptScopeBean.class);
	}

	@Override
	public void onResultError(OFNetMessage msg) {
		// Only list-request errors are shown, in the footer; a failed scope request changes
		// nothing on screen.
		if (msg.threadName.equals("getActivityInfoList")) {
			footView.showMessage(msg.responsebean.resultNote);
		}
	}

	public abstract String getMenuId();

	@Override
	public void onNetError(OFNetMessage msg) {
		// As in onResultError, only list-request failures are shown.
		if (msg.threadName.equals("getActivityInfoList")) {
			footView.showMessage(msg.errors);
		}
	}

	@Override
	public void onFinish(OFNetMessage msg) {

		if (msg.threadName.equals("getActivityInfoList")) {
			// Scroll loading is re-armed whether the list request succeeded or failed.
			canLoadMore = true;
		}
		super.onFinish(msg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activityinfo);
		initTitleBar();

		menuId = getMenuId();

		searchBar = findViewById(R.id.searchbarview);

		if (menuId.equals("2") || menuId.equals("6")) {// 不需要搜素功能
			searchBar.setVisibility(View.GONE);
		} else {
			searchBar.setVisibility(View.VISIBLE);
		}

		listView = (ListView) findViewById(R.id.listview);

		adapter = new BrandsNewsAdapter(this);// 将自定义的adapter传入

		footView = new MyFootView(this);// 加载更多

		listView.addFooterView(footView, null, false);// 底部视图
		listView.setAdapter(adapter);
		// The footer shows loading from the start. Only the scope request is sent here, not a list
		// request.
		footView.showLoading();

		loadDeptScope();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ActivityInfoActivity.this, ActivityInfoDetailsActivity.class);
				// The footer is non-selectable, so clicks arrive only for data rows and position is
				// the item index.
				String newsId = adapter.getItems().get(position).newsId;
				intent.putExtra("newsId", newsId);
				intent.putExtra("menuId", menuId);
				startActivity(intent);
			}

		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// totalItemCount includes the footer: 10 items plus the footer give 11.
				if (firstVisibleItem + visibleItemCount == totalItemCount) {// 滚动到最底部加载更多
					if (canLoadMore) {
						canLoadMore = false;
						footView.showLoading();
						// pageNo is zero-based, so with pageCount 3 loads go up to page 2. Past
						// that, the footer shows all data loaded, and canLoadMore stays false
						// because no request is sent to set it again.
						if (pageNo + 1 < pageCount) {
							pageNo = pageNo + 1;
							loadList(deptId, brandId);
						} else {
							footView.showMessage(getString(R.string.getalldata));
						}
					}
				}
			}
		});
	}
}
