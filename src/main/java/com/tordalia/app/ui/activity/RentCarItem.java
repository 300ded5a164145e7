/*
 * Plain holder for one rental car's fields as text. RentCarAdapter displays them, and
 * RentItemClickListener passes recUid and productName on to the detail screen.
 */
package com.tordalia.app.ui.activity;

/**
 * One row of RentCarActivity's list, filled from a vehicleRentList reply.
 */
class RentCarItem {
	final RentCarActivity activity;
	String recUid;
	String picUrl;
	String productName;
	String dailyRentPrice;
	String color;
	String deptName;
	/** Already with its unit, e.g. "1.6L" or "1.4T". */
	String displacement;

	RentCarItem(RentCarActivity activity) {
		this.activity = activity;
	}
}
