/*
 * One row of an IndexedStoreDialog: header text, grouping code, store id and name.
 */
package com.tordalia.app.ui.dialog;

public class StickyItem {
	public String header;
	public String storeId;
	public String code;
	public String storeName;
	final IndexedStoreDialog owner;
	public StickyItem(IndexedStoreDialog owner) {
		this.owner=owner;
	}
}
