/*
 * Loads the stores available in each city from the server and shows them as one flat list in a
 * sticky-header list view. onCreate builds the list and its adapter, attaches
 * BrandStoreItemClickListener, then calls loadCityStores. The reply arrives in onSuccess, which
 * appends one StoreInfo per store to the adapter, while onResultError and onNetError put their
 * message in emptyText. The brandId and productId intent extras are read into fields in onCreate.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.StoreListAdapter;
import com.tordalia.app.bean.CmsGetCityStoreBean;
import com.tordalia.app.bean.CmsGetCityStoreBean.City;
import com.tordalia.app.bean.CmsGetCityStoreBean.Store;
import com.tordalia.app.info.StoreInfo;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;

public class BrandStoreListActivity extends BaseActivtiy {
	String brandId;
	String productId;
	TextView emptyText;

	private StickyListHeadersListView listView;
	StoreListAdapter adapter;

	// 获取数据
	private void loadCityStores() {
		showMessageDialog(null, "getCityStore");
		// Both ids come from the current car when one is set, else from the login info; an empty
		// string from the car falls back to the login value.
		String vspId = MyApplication.getCurrentCar() == null ? MyApplication.getLoginInfo().vspId : MyApplication.getCurrentCar().vspId;
		if ("".equals(vspId)) {
			vspId = MyApplication.getLoginInfo().vspId;
		}
		String authId = MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().authId : MyApplication.getLoginInfo().authId;
		if ("".equals(authId)) {
			authId = MyApplication.getLoginInfo().authId;
		}
		sendRequest("getCityStore", PackagePostData.cmsGetCityStore(vspId, authId), CmsGetCityStoreBean.class);
	}

	private void showEmptyMessage(String text) {
		emptyText.setVisibility(View.VISIBLE);
		emptyText.setText(text);
	}

	@Override
	public void onSuccess(OFNetMessage netMessage) {
		CmsGetCityStoreBean resp = (CmsGetCityStoreBean) netMessage.responsebean;
		// Each store of each city becomes one row that repeats its city's id and name, so two
		// cities holding three and one stores give four rows. Rows are appended to the adapter's
		// existing items, not swapped in.
		ArrayList<City> citys = resp.detail.cityList;
		for (int i = 0; i < citys.size(); i++) {
			City city = citys.get(i);
			String cityId = city.cityId;
			String cityName = city.cityName;
			ArrayList<Store> storelist = city.storeList;
			for (int j = 0; j < storelist.size(); j++) {
				Store cityStore = storelist.get(j);
				StoreInfo store = new StoreInfo();
				store.cityId = cityId;
				store.cityName = cityName;
				store.deptId = cityStore.carrierDeptId;
				store.deptName = cityStore.carrierDeptName;
				adapter.getItems().add(store);
			}
		}
		// Emptiness is judged by the city count, so cities that hold no stores hide emptyText
		// while adding no rows.
		if (citys.size() <= 0) {
			showEmptyMessage("暂无数据");
		} else {
			emptyText.setVisibility(View.GONE);
		}
		adapter.notifyDataSetChanged();

	}

	@Override
	public void onResultError(OFNetMessage netMsg) {
		// A result error shows the server's resultNote, while onNetError shows the transport error text.
		showEmptyMessage(netMsg.responsebean.resultNote);

	}

	@Override
	public void onNetError(OFNetMessage netMsg) {

		showEmptyMessage(netMsg.errors);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.storelist);
		setTitleRes(R.string.select4s);
		actionBar.showBackButton();
		brandId = getIntent().getStringExtra("brandId");
		productId = getIntent().getStringExtra("productId");
		listView = (StickyListHeadersListView) findViewById(R.id.stickylistview);
		adapter = new StoreListAdapter(this);
		listView.setAdapter(adapter);
		// emptyText must be bound before loadCityStores starts, since each response callback
		// writes to it.
		emptyText = (TextView) findView(R.id.txt_error);
		listView.setOnItemClickListener(new BrandStoreItemClickListener(this));
		loadCityStores();
		adapter.notifyDataSetChanged();
	}
}
