/*
 * Holds the home banner reply; each NewInfo is Serializable, so a banner can be put into an Intent
 * or Bundle as is.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reply of cmsCarouselFigureV1: the home page's banners, in display order.
 */
public class CmsHomePage4ztBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<NewInfo> dataList;
	}

	/**
	 * 一条轮播资讯; infoId and infoTypeId open its detail page.
	 */
	public static class NewInfo implements Serializable {
		/**
		 * A fixed version id keeps serialized banners readable as long as the fields stay the
		 * same.
		 */
		private static final long serialVersionUID = 1L;

		public String infoId;
		public String infoTypeId;
		public String infoTitle;
		public String largeImgUrl;
	}
}
