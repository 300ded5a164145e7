/*
 * Reacts to a brand chosen in the brand dialog: the brand's name goes into the activity's title
 * view and the news reloads for that brand.
 */
package com.tordalia.app.ui.activity;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.BrandBean.BrandInfo;

/**
 * The brand picked in BrandsNewsAcitvity's brand dialog filters the news: the filter line shows
 * the brand ("全部" for all brands, whose id is empty) and the list loads again from its first page.
 */
class BrandPickListener implements com.tordalia.app.ui.dialog.BrandPickListener {
	final BrandsNewsAcitvity activity;

	BrandPickListener(final BrandsNewsAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onBrandSelected(final BrandInfo brandInfo) {
		activity.titleView.setText(brandInfo.name);
		// Same department as the first load: the current car's, else the login's.
		String authId = MyApplication.getCurrentCar() != null ? MyApplication.getCurrentCar().authId : MyApplication.getLoginInfo().authId;
		// When there is a current car whose authId is null or empty, the login's authId is used
		// instead.
		if (authId == null || "".equals(authId)) {
			authId = MyApplication.getLoginInfo().authId;
		}
		// resetList runs before loadList, so the new brand's rows start from an empty list.
		activity.resetList();
		activity.loadList(authId, brandInfo.id);
	}
}
