/*
 * Holds a list of score ledger entries. Each records the account and card, the trade code and
 * name, the time and amount, the current score, and the holder's plate, mobile, name and level.
 */
package com.tordalia.app.bean;

import java.util.List;

import com.tordalia.app.net.OFBaseBean;

/**
 * 积分流水列表
 */
public class VipScoreBillingListBean extends OFBaseBean {

	public ListBeanDetail detail;

	public static class ListBeanDetail {
		public List<BeanListItem> list;
	}

	public static class BeanListItem {
		public String billingId;
		public String accountId;
		public String cardId;
		public String cardNo;
		public String tradeCode;
		public String tradeName;
		public String recordTime;
		public String amount;
		public String currentScore;
		public String operateId;
		public String operateType;
		public String plateNo;
		public String mobile;
		public String realName;
		public String levelId;
		public String levelName;
		
	}
}
