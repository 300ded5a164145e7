/*
 * Holds a list of brand entries, each with an id, a logo path, a name and a sort tag, all kept as
 * text.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

public class BrandBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<BrandInfo> dataList;
	}

	public static class BrandInfo {
		public String id;
		public String logoPath;
		public String name;
		public String sortTag;
	}

}
