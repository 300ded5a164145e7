/*
 * Holds the maintenance guide as a list of named groups; each group's item list of advice texts
 * starts empty rather than null.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to the maintenance guide request (PackagePostData.getMaintainGuide): named groups of
 * advice texts.
 */
public class MaintainGuideBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<MaintainGuide> guideList;
	}

	public static class MaintainGuide {
		public String name;
		public ArrayList<String> item = new ArrayList<String>();
	}
}
