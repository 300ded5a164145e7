/*
 * Value holder for one insurance row with title, price and status strings; InsureItemAdapter
 * treats status "0" and "1" specially.
 */
package com.tordalia.app.ui.activity;

class InsureItem {
	public String price;
	public String title;
	public String status;
	final InsureDetailActivity activity;

	public InsureItem(final InsureDetailActivity activity, final String title, final String price, final String status) {
		this.activity = activity;
		this.title = title;
		this.price = price;
		this.status = status;
	}
}
