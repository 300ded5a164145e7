/*
 * Plain row record for SimpleListDialog; owner ties each row to the dialog that created it.
 */
package com.tordalia.app.ui.dialog;

/**
 * One row of a SimpleListDialog: label is shown, value is the code the caller keeps.
 */
public class ItemInfo {
	public String value;
	public String label;
	final SimpleListDialog owner;
	public ItemInfo(SimpleListDialog owner) {
		this.owner = owner;
	}
}
