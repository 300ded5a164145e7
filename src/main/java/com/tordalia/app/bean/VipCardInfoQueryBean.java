/*
 * Holds one card holder's record found by plate number. It covers operator and department, user,
 * card and level, contact details, score totals and the saving account balance, all as strings.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * vip车牌查询实体
 */
public class VipCardInfoQueryBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public String operatorId;
		public String operatorCorpId;
		public String operatorDeptId;
		public String realName;
		public String userId;
		public String userName;
		public String operatorCorpName;
		public String operatorDeptName;
		public String plateNo;
		public String levelId;
		public String levelName;
		public String cardId;
		public String cardNo;
		public String mobile;
		public String address;
		public String reasonId;
		public String currentScore;
		public String totalScore;
		public String scoreAccountId;
		/**
		 * The balance is text, so any arithmetic needs parsing first.
		 */
		public String balance;
		public String savingAccountId;
		public String recordTime;
		public String changeLevelMode;
	}
}
