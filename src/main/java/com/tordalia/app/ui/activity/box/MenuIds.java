/*
 * Holds side-menu entries as static SideMenuItem arrays. Each entry pairs a title string and an
 * icon with the activity class a group starts for it.
 */
package com.tordalia.app.ui.activity.box;

import com.apai.xfinder4personal.cxtx.R;
import com.tordalia.app.ui.activity.AdviserListActivity;
import com.tordalia.app.ui.activity.BrandsNewsAcitvity;
import com.tordalia.app.ui.activity.ComplaintActivity;
import com.tordalia.app.ui.activity.MaintainActivity;
import com.tordalia.app.ui.activity.MarketingActivity;
import com.tordalia.app.ui.activity.SelfDriverActivity;
import com.tordalia.app.ui.activity.VehicleTypeListActivity;

/**
 * The side menus of the activity groups. A group opens defaultMenu first.
 */
public class MenuIds {

	/** The 4S store group: marketing, maintenance, self-drive tours, complaints, cars on sale, brand news and service advisers. */
	public static final SideMenuItem[] fourStoreMenus = new SideMenuItem[] {
			new SideMenuItem(R.string.marketing_title, R.drawable.cxz_4s_menu_marketing, MarketingActivity.class),
			new SideMenuItem(R.string.maintain_title, R.drawable.cxz_4s_menu_maintain, MaintainActivity.class),
			new SideMenuItem(R.string.selfCar, R.drawable.cxz_4s_menu_selfdriver, SelfDriverActivity.class),
			new SideMenuItem(R.string.complaintSuggest, R.drawable.cxz_4s_menu_complaints, ComplaintActivity.class),
			new SideMenuItem(R.string.salemodels_4s, R.drawable.cxz_4s_menu_salemodels, VehicleTypeListActivity.class),
			new SideMenuItem(R.string.brandsnews_title, R.drawable.cxz_4s_menu_brandsnews, BrandsNewsAcitvity.class),
			new SideMenuItem(R.string.advisers_title, R.drawable.cxz_4s_menu_advisers, AdviserListActivity.class) };

	/**
	 * Must stay below the array: static fields initialise in textual order, so above it the array
	 * would still be null and class initialisation would fail.
	 */
	public static final SideMenuItem defaultMenu = fourStoreMenus[0];
}
