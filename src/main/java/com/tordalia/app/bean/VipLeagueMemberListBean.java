/*
 * Lists member stores, each with location, contacts, a logo and the services it offers; a Service
 * is just an id and a name.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * vip会员卡之：盟成员查询实体
 * 
 */
public class VipLeagueMemberListBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<VipLeagueMember> list;
	}

	public static class VipLeagueMember {
		public String storeId;
		public String storeName;
		public String address;
		public String longitude;
		public String latitude;
		public String contactPerson;
		public String contactPhone;
		public String fixPhone;
		public String logoUrl;
		public ArrayList<Service> serviceList;
	}

	public static class Service {
		public String listId;
		public String serviceName;
	}

}
