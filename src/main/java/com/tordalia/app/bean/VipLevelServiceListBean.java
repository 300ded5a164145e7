/*
 * Lists services per level; each entry links a service name to a levelId and records the operator,
 * company, department and record time.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * VIP会员卡之：各等级服务内容查询实体
 * 
 */
public class VipLevelServiceListBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<VipLevelService> list;
	}

	public static class VipLevelService {
		public String listId;
		public String operatorId;
		public String operatorCorpId;
		public String operatorDeptId;
		public String recordTime;
		public String serviceName;
		public String levelId;
	}

}
