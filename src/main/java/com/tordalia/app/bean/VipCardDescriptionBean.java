/*
 * Holds a member's card and level data, total score, a list of score trade entries as plain
 * strings, and the table of levels with their score ranges.
 */
package com.tordalia.app.bean;

import java.util.List;

import com.tordalia.app.net.OFBaseBean;

/**
 * VIP会员卡说明
 * 
 */
public class VipCardDescriptionBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String operatorCorpId;
		public String realName;
		public String levelId;
		public String levelName;
		public String cardId;
		public String cardNo;
		public String totalScore;
		public List<String> scoreTradeList;
		public List<LevelListItem> levelList;

	}

	/**
	 * scoreRange stays as text; nothing here splits it into bounds.
	 */
	public static class LevelListItem {
		public String scoreRange;
		public String levelId;
		public String levelName;
	}

}
