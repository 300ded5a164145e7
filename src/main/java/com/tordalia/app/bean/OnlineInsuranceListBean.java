/*
 * Holds a list of online insurance orders, each with its creation time, lowest quote, the insurer
 * offering it, the plate and a status code.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

public class OnlineInsuranceListBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<InsuranceList> dataList;
	}

	public static class InsuranceList {
		public String createTime;
		public String orderId;
		public String lowestQuota;
		public String lowestQuotaCorp;
		public String lpno;
		public String status;

		/**
		 * Turns the status code into a label. Null, empty and any unlisted code such as "3" all
		 * give the unknown label; only "0", "1", "2" and "9" have their own labels.
		 */
		public String getStatus() {
			if (status == null || "".equals(status)) {
				return "未知";
			} else if ("0".equals(status)) {
				return ":待估价";
			} else if ("1".equals(status)) {
				return "已估价";
			} else if ("2".equals(status)) {
				return "已购买";
			} else if ("9".equals(status)) {
				return "已失效";
			} else {
				return "未知";
			}
		}
	}

}
