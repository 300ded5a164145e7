/*
 * Holds one series' pictures as a plain list of URL strings in Detail.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to vehicleProductPic: the picture URLs of one series.
 */
public class VehicleProductPicBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<String> picList;
	}

}
