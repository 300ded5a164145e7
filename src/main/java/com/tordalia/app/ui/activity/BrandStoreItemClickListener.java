/*
 * Builds a result Intent from the tapped store plus the activity's brandId and productId, returns
 * it as RESULT_OK and finishes.
 */
package com.tordalia.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tordalia.app.info.StoreInfo;

/**
 * Hands the tapped store back to the screen that opened BrandStoreListActivity, with the brand and
 * model it was opened for, and closes the list.
 */
class BrandStoreItemClickListener implements AdapterView.OnItemClickListener {

	final BrandStoreListActivity activity;

	BrandStoreItemClickListener(BrandStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		StoreInfo store = activity.adapter.getStore(position);
		Intent data = new Intent();
		// These extra keys are what the opening screen reads, so renaming one here breaks that
		// screen's handling of the result.
		data.putExtra("deptId", store.deptId);
		data.putExtra("deptName", store.deptName);
		data.putExtra("cityId", store.cityId);
		data.putExtra("cityName", store.cityName);
		data.putExtra("brandId", activity.brandId);
		data.putExtra("productId", activity.productId);
		// setResult must come before finish for the result to reach the caller.
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
