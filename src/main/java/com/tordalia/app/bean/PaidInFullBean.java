/*
 * Holds the outright purchase costs as display strings; allCost comes from the server, and nothing
 * here adds up the four parts.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to paidInFull: the costs of buying a car outright, as the server formats them (yuan).
 */
public class PaidInFullBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		/** 购置税 */
		public String purchaseTax;
		/** 上牌费 */
		public String lpnoFee;
		/** 交强险 */
		public String compulInsurance;
		/** 商业险 */
		public String commerInsurance;
		/** 总花费 */
		public String allCost;
	}

}
