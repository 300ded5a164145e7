/*
 * Holds a page of NearbyUser rows; gender and distance are boxed Integer and Double, so a reply
 * without them leaves null, which must be checked before unboxing.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of userNearby: one page (pageNo of pages) of car owners near the given position, nearest
 * first.
 */
public class UserNearbyBean extends OFBaseBean {
	public Detail detail;

	public static class Detail {
		public ArrayList<NearbyUser> dataList;
	}

	public static class NearbyUser {
		/** The owner's account, also his chat jid. */
		public String userName;
		public String nickName;
		/** 1 male, 2 female, else unknown. */
		public Integer gender;
		public String signature;
		/** Plate of the owner's shown car. */
		public String lpno;
		/** Distance from the given position, in metres. */
		public Double distance;
	}
}
