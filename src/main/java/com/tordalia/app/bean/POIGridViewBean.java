/*
 * Holds only the nested grid cell type, a name with an image URL; unlike the replies, it does not
 * extend OFBaseBean.
 */
package com.tordalia.app.bean;

/**
 * Cells of the POI grid.
 */
public class POIGridViewBean {

	public static class POIGridView {
		public String name;
		public String imageURL;
	}
}
