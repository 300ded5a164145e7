/*
 * Holds a vehicle's alarm switches as a list of ServiceAttr, each tying a serviceId to a named
 * attribute whose value is the on or off flag as text.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of getMsgRemind: a vehicle's message switches, one attribute per alarm service.
 */
public class GetMsgRemindBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		/**
		 * "0" when the vehicle has no service contract; the switches are still listed.
		 */
		public String existsContract;
		public ArrayList<ServiceAttr> serviceAttrList;
	}

	public static class ServiceAttr {
		/** The alarm code, as in MessageType's alarm codes. */
		public String serviceId;
		public String attributeName;
		/** "1" on, "0" off. */
		public String attributeValue;
	}

}
