/*
 * Single-method callback for picks made in BrandDialog.
 */
package com.tordalia.app.ui.dialog;

import com.tordalia.app.bean.BrandBean.BrandInfo;

/**
 * Called with the tapped brand just before BrandDialog dismisses itself. The "全部" entry has an
 * empty id.
 */
public interface BrandPickListener {
	void onBrandSelected(BrandInfo brandInfo);
}
