/*
 * Holds the sign-in result: an authorized token pair, the user's identity and profile, company and
 * department, location, default vehicle and feature switches. All values, including coordinates,
 * ids and flags, are strings.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class SigninBean extends OFBaseBean {

	public Detail detail;
	
	public static class Detail{
		public String authorizedToken;
		public String authorizedTokenSecret;
		/**
		 * A string here, unlike CarInfo.isBind, which is an int, so it must be compared as text.
		 */
		public String isBind;
		public String vspId;
		public String corpId;
		public String corpName;
		public String deptId;
		public String deptName;
		public String userId;
		public String userName;
		public String nickName;
		public String email;
		public String mobile;
		public String cityId;
		public String cityName;
		/**
		 * Coordinates arrive as text and must be parsed before any numeric use.
		 */
		public String latitude;
		public String longitude;
		public String birthday;
		public String realName;
		public String defaultPrivObjId;
		public String privIdName;
		public String privLpno;
		public String pinganNavi;
		public String userType;
		public String authId;
		public String operatorDeptId;
		public String operatorDeptName;
		public String operatorCorpId;
		public String provinceId;
		public String provinceName;
		public String operator_dept_id;
		public String openAccessorySet;//是否开通人车跟随 0-未开通;1-开通;2-公共,开根据公司是否开通决定
		public String openResuceSet;//是否开通一键救援 0-未开通;1-开通；2-公共,开根据公司是否开通决定
		public String openSendDangerSet;//是否开通一键查询危险品运输信息 0-未开通;1-开通;2-公共,开根据公司是否开通决定
		public String sinaTokenExpireTime;//新浪token失效时间
		public String qqTokenExpireTime;//QQtoken失效时间
		
	}
	
	
}
