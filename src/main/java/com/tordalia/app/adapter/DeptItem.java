/*
 * Value holder for one service company row. All its fields are strings, and DeptAdapter formats
 * price and distance with patterns or leaves them blank when they are empty.
 */
package com.tordalia.app.adapter;

/**
 * One service company of a sosDeptList reply (designated drivers and the like): contact, price
 * and distance from the user.
 */
public class DeptItem {
	public String deptId;
	public String deptName;
	public String contactPhone;
	public String address;
	public String note;
	public String price;
	public String icon;
	public String distance;

	/**
	 * Arguments are stored as given, with no checks.
	 */
	public DeptItem(String deptId, String deptName, String contactPhone, String address, String note, String price, String icon, String distance) {
		this.deptId = deptId;
		this.deptName = deptName;
		this.contactPhone = contactPhone;
		this.address = address;
		this.note = note;
		this.price = price;
		this.icon = icon;
		this.distance = distance;
	}
}
