/*
 * Plain JSON holder whose Detail carries either a page of BrandsNews in dataList, or one item's
 * title, time, status, department and InfoContent paragraphs, depending on which request filled
 * it.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of getActivityInfoList (a page of news in dataList) and of cmsInfo4zt (one news item's
 * detail in the other fields).
 */
public class ActivityInfoBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<BrandsNews> dataList;
		public String infoTitle;
		public String publishTime;
		public String preorderStatus;
		public String carrierDepteName;
		public ArrayList<InfoContent> infoContent;
	}

	public static class BrandsNews {
		public String newsId;
		public String infoTitle;
		public String publishTime;
		public String carrierDeptName;
		public String smallImgUrl;
	}

	/**
	 * One paragraph of a news item: contentType "txt" or "img", contentString the text or the
	 * image URL, and the image's size.
	 */
	public static class InfoContent {
		public String contentType;
		public String contentString;
		/**
		 * Width and height arrive as text, so a caller must parse them before sizing the image.
		 */
		public String imgWidth;
		public String imgHeight;
	}
}
