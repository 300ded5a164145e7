/*
 * One row of a StoreListDialog: header text, grouping code, store id and name.
 */
package com.tordalia.app.ui.dialog;

public class StoreItem {
	public String header;
	public String storeId;
	public String code;
	public String storeName;
	final StoreListDialog owner;
	public StoreItem(StoreListDialog owner) {
		this.owner=owner;
	}
}
