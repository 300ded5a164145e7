/*
 * Holds two separate store lists of the same Store type; each entry is just an id and a name.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

public class StoreListBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<Store> storeList;// 4s 店列表
		public ArrayList<Store> shopList;// 维修站列表
	}

	public static class Store {
		public String storeId;
		public String storeName;
	}

}
