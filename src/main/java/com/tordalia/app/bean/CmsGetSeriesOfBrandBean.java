/*
 * Holds one brand's series as a flat list of SeriesInfo; grouping by maker relies on parentName
 * and on the server's order, since nothing here sorts.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to cmsGetSeriesOfBrand: the series of one brand, in their makers' (parentName) order.
 */
public class CmsGetSeriesOfBrandBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<SeriesInfo> dataList;
	}

	public static class SeriesInfo {
		public String id;
		public String name;
		/** The maker the series belongs to; the list is grouped under it. */
		public String parentName;
		public String priceRange;
		/** Image URL template: "{0}" stands for the size wanted. */
		public String imageUrl;
		/** Number of pictures of the series, as text. */
		public String galleryCount;
		public String level;
		/**
		 * All of the series' displacements in one text value, left unparsed.
		 */
		public String displacementList;
	}

}
