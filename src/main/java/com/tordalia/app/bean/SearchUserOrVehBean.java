/*
 * Holds a page of DataBean rows, each joining a user's id and real name with one vehicle's id and
 * plate.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of searchUserOrVeh and pickMeUpList: one page of users with their vehicles.
 */
public class SearchUserOrVehBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<DataBean> dataList;
	}

	public static class DataBean {
		public String userId;
		public String vehicleId;
		public String realName;
		public String lpno;
	}
}
