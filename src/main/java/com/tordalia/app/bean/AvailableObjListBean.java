/*
 * Holds the availableObjList reply; privateList carries CarInfo entries, and hasPrivate is an int
 * flag rather than text like most reply fields.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of availableObjList: the signed-in user's own cars.
 */
public class AvailableObjListBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		/** 1 when the user has cars of his own, 0 when not. */
		public int hasPrivate;
		public ArrayList<CarInfo> privateList;
	}
}
