/*
 * Network callback for IndexedStoreDialog's store request that writes straight into the owner's
 * fields. On a zero result code it flattens the city list into the owner's items, keeping city
 * order and each city's store order, so all stores of one city sit together under one header. A
 * nonzero result or a transport failure shows a toast and dismisses the owner.
 */
package com.tordalia.app.ui.dialog;

import android.view.View;
import android.widget.Toast;

import com.tordalia.app.bean.CmsGetCityStoreBean;
import com.tordalia.app.bean.CmsGetCityStoreBean.City;
import com.tordalia.app.bean.CmsGetCityStoreBean.Store;
import com.tordalia.app.net.OFNetHandler;
import com.tordalia.app.net.OFNetMessage;

import java.util.ArrayList;

/**
 * Fills IndexedStoreDialog from the stores grouped by city: one row per store, with its city's
 * name as header and the city id as code. Errors close the dialog.
 */
class IndexedStoreHandler extends OFNetHandler {

	final IndexedStoreDialog owner;

	IndexedStoreHandler(IndexedStoreDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onSuccess(OFNetMessage message) {
		// Hidden first so the spinner stops on every path, success or error.
		owner.progressBar.setVisibility(View.INVISIBLE);
		// Only result 0 counts as success; any other code shows the server's result note unchanged
		// and closes the dialog.
		if (message.responsebean.result == 0) {
			// Cleared before refilling, so a repeated response replaces the rows rather than
			// appending to them.
			owner.items.clear();

			CmsGetCityStoreBean bean = (CmsGetCityStoreBean) message.responsebean;

			ArrayList<City> cities = bean.detail.cityList;
			for (int i = 0; i < cities.size(); i++) {
				City city = cities.get(i);
				// A city with no store list adds neither rows nor a header.
				if (city.storeList == null) {
					continue;
				}
				for (int j = 0; j < city.storeList.size(); j++) {
					Store store = city.storeList.get(j);
					StickyItem item = new StickyItem(owner);
					item.header = city.cityName;
					// Every store of a city carries the same header and code; e.g. a city with
					// three stores gives three rows under one header.
					item.code = city.cityId;
					item.storeId = store.carrierDeptId;
					item.storeName = store.carrierDeptName;
					owner.items.add(item);
				}
			}

			// A successful response with no stores leaves the dialog open and empty, with a short
			// toast.
			if (owner.items.size() <= 0) {
				Toast.makeText(owner.context, "暂无数据", Toast.LENGTH_SHORT).show();
			}

			owner.adapter.notifyDataSetChanged();
		} else {
			Toast.makeText(owner.context, message.responsebean.resultNote, Toast.LENGTH_SHORT).show();
			owner.dismiss();
		}
	}

	@Override
	public void onFailure(OFNetMessage message) {
		owner.progressBar.setVisibility(View.INVISIBLE);
		Toast.makeText(owner.context, message.errors, Toast.LENGTH_SHORT).show();
		owner.dismiss();
	}

}
