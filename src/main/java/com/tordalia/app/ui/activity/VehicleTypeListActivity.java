/*
 * Two-level picker of cars on sale: a brand list and a series list inside an ActionsContentView.
 * onCreate shows the actions pane, wires both lists and requests brands as "getBrandInfoV2".
 * Series are requested per brand as "vehicleProductInfoV2" through requestSeries, which package
 * classes reach through the static requestSeriesOf. onSuccess routes replies by request name.
 * Brands refill the brand adapter, and series replies refill the series adapter with header groups
 * built from parent names and then switch to the content pane. Each list's footer view is shown
 * when its request is sent and hidden when the matching reply arrives.
 */
package com.tordalia.app.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.adapter.BrandAdapter;
import com.tordalia.app.adapter.SeriesAdapter;
import com.tordalia.app.bean.BrandBean;
import com.tordalia.app.bean.BrandBean.BrandInfo;
import com.tordalia.app.bean.CmsGetSeriesOfBrandBean;
import com.tordalia.app.bean.CmsGetSeriesOfBrandBean.SeriesInfo;
import com.tordalia.app.info.BrandItem;
import com.tordalia.app.info.Series;
import com.tordalia.app.net.OFBaseBean;
import com.tordalia.app.net.OFNetMessage;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.oxygen.xthird.actioncontent.ActionsContentView;
import com.tordalia.oxygen.xthird.indexsticklist.IndexerHeadersListView;
import com.tordalia.oxygen.xthird.stickylist.StickyListHeadersListView;

import java.util.ArrayList;

public class VehicleTypeListActivity extends BaseActivtiy {
	private IndexerHeadersListView brandList;
	private StickyListHeadersListView seriesList;
	private View brandFootView;
	private View seriesFootView;

	private ActionsContentView actionsView;

	BrandAdapter brandAdapter;

	SeriesAdapter seriesAdapter;

	private void requestBrands() {
		// This footer is hidden again in onSuccess when the brand reply comes in.
		brandFootView.setVisibility(View.VISIBLE);
		String vspId;
		// vspId and authId come from the logged-in user, else from the settings defaults. An empty
		// user value also falls back to the default, but a null one does not.
		if (MyApplication.getUserInfo() == null) {
			vspId = MyApplication.getSettings().defaultVspId;
		} else {
			vspId = MyApplication.getUserInfo().vspId;
		}
		if ("".equals(vspId)) {
			vspId = MyApplication.getSettings().defaultVspId;
		}

		String authId;
		if (MyApplication.getUserInfo() != null) {
			authId = MyApplication.getUserInfo().authId;
		} else {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		if ("".equals(authId)) {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		String jsonString = PackagePostData.cmsGetBrandInfo(vspId, authId);
		sendRequest("getBrandInfoV2", jsonString, BrandBean.class);
	}

	private void showBrands(OFBaseBean responseBean) {
		BrandBean brands = (BrandBean) responseBean;
		ArrayList<BrandInfo> brandInfos = brands.detail.dataList;
		// Cleared first, so a repeated reply replaces the brands instead of adding to them.
		brandAdapter.getItems().clear();
		for (int i = 0; i < brandInfos.size(); i++) {
			BrandInfo brand = brandInfos.get(i);
			BrandItem item = new BrandItem();
			item.id = brand.id;
			item.name = brand.name;
			// The logo URL is the image server prefix joined directly to the logo path. For
			// example, "S/" and "x.png" give "S/x.png".
			item.logoUrl = MyApplication.getServerConfig().imageServer + brand.logoPath;
			item.sortTag = brand.sortTag;

			// sortTag must not be null because it is trimmed. Blank or "0" tags go under #, so " 0
			// " becomes "#".
			if ("".equals(item.sortTag.trim()) || "0".equals(item.sortTag.trim())) {
				item.sortTag = "#";
			}
			brandAdapter.getItems().add(item);
		}
		brandAdapter.notifyDataSetChanged();
	}

	String currentBrandId;

	/**
	 * Static bridge that lets other classes in the package start the private series request for a
	 * brand.
	 */
	static void requestSeriesOf(VehicleTypeListActivity activity, String brandId) {
		activity.requestSeries(brandId);
	}

	private void showSeries(OFBaseBean responseBean) {
		CmsGetSeriesOfBrandBean dataBean = (CmsGetSeriesOfBrandBean) responseBean;
		ArrayList<SeriesInfo> seriesInfos = dataBean.detail.dataList;
		seriesAdapter.getItems().clear();
		String seriesCompany = "";
		// Group ids start at 1 and go up before the first named group. A run of rows with the same
		// parent shares an id, and rows with an empty parent keep the current id. Parents A, A, B,
		// "" give 2, 2, 3, 3, and A, B, A give 2, 3, 4.
		long groupNo = 1;
		for (int i = 0; i < seriesInfos.size(); i++) {
			SeriesInfo info = seriesInfos.get(i);
			Series series = new Series();
			series.id = info.id;
			series.name = info.name;
			series.parentName = info.parentName;
			series.priceRange = info.priceRange;
			series.imageUrl = info.imageUrl;
			series.galleryCount = info.galleryCount;
			series.level = info.level;
			series.displacement = info.displacementList;
			// a new header group starts whenever the parent name changes
			if (!TextUtils.isEmpty(series.parentName) && !series.parentName.equals(seriesCompany)) {
				seriesCompany = series.parentName;
				groupNo++;
			}
			series.setGroupId(groupNo);
			seriesAdapter.getItems().add(series);
		}
		seriesAdapter.notifyDataSetChanged();
		// Jumps back to the top for each newly loaded brand, but only when there are rows.
		if (seriesAdapter.getCount() > 0) {
			seriesList.setSelection(0);
		}
		// Swaps the actions pane shown at onCreate for the content pane.
		actionsView.showContent();
	}

	private void requestSeries(String brandId) {
		seriesFootView.setVisibility(View.VISIBLE);
		String vspId;
		if (MyApplication.getUserInfo() == null) {
			vspId = MyApplication.getSettings().defaultVspId;
		} else {
			vspId = MyApplication.getUserInfo().vspId;
		}
		if ("".equals(vspId)) {
			vspId = MyApplication.getSettings().defaultVspId;
		}

		String authId;
		if (MyApplication.getUserInfo() != null) {
			authId = MyApplication.getUserInfo().authId;
		} else {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		if ("".equals(authId)) {
			authId = MyApplication.getSettings().defaultAuthId;
		}

		String jsonString = PackagePostData.cmsGetSeriesOfBrand(brandId, vspId, authId);
		sendRequest("vehicleProductInfoV2", jsonString, CmsGetSeriesOfBrandBean.class);
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		super.onSuccess(message);
		// Routing is by request name. Replies with other names get only the base class handling
		// above.
		if (message.threadName.equals("getBrandInfoV2")) {
			brandFootView.setVisibility(View.GONE);
			showBrands(message.responsebean);
		} else if (message.threadName.equals("vehicleProductInfoV2")) {
			seriesFootView.setVisibility(View.GONE);
			showSeries(message.responsebean);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vehicletypeview);
		setTitleRes(R.string.salemodels_4s);
		actionBar.initDefault();

		actionsView = (ActionsContentView) findViewById(R.id.actionsContentView);
		// Starts on the actions pane, and showSeries later switches to the content pane.
		actionsView.showActions();

		brandList = (IndexerHeadersListView) findViewById(R.id.indexertypelist);
		brandFootView = findViewById(R.id.indexerfootview);
		brandFootView.setVisibility(View.GONE);

		brandAdapter = new BrandAdapter(this);
		brandList.setAdapter(brandAdapter);
		brandList.setFastScrollEnabled(true);

		brandList.setOnItemClickListener(new BrandItemClickListener(this));

		// Only brands load at start. The series list stays empty until a brand's series are
		// requested.
		requestBrands();

		seriesList = (StickyListHeadersListView) findViewById(R.id.vehicleserieslist);
		seriesFootView = findViewById(R.id.seriesfootview);
		seriesFootView.setVisibility(View.GONE);

		seriesAdapter = new SeriesAdapter(this);
		seriesList.setAdapter(seriesAdapter);

		seriesList.setOnItemClickListener(new SeriesItemClickListener(this));
	}

}
