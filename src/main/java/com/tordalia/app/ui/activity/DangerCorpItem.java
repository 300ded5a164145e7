/*
 * One group of DangerCorpAdapter; poiList starts as an empty list, so a new item has no children.
 */
package com.tordalia.app.ui.activity;

import java.util.ArrayList;
import java.util.List;

/**
 * An insurance company of the SOS list, with its outlets near the user.
 */
class DangerCorpItem {
	String corpName;
	String desc;
	String icon;
	String phone;
	List<DangerPoiItem> poiList = new ArrayList<DangerPoiItem>();
}
