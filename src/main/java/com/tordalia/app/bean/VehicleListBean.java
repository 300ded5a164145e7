/*
 * Holds a page of Vehicle rows that join plate, owner and contact details with a map position;
 * unlike most replies, position, heading and distance are numbers, not text.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of the vehicle list commands (findVehicleList, findVehicleListByPoint, searchVehicle,
 * grantToMeVehicleList): one page of vehicles with their owners and positions.
 */
public class VehicleListBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<Vehicle> dataList;
	}

	public static class Vehicle {
		public String vehicleId;
		public String licensePlateNo;
		public String ownerName;
		/** The owner's car-net account, empty when he has none. */
		public String userName;
		public String mobilePhone;
		public String serviceTypeDesc;
		/** Brand logo path, relative to the image server. */
		public String logoPath;
		public double latitude;
		public double longitude;
		/** Heading in degrees, clockwise from north. */
		public int direction;
		/** Metres from the point asked about. */
		public double distance;
	}
}
