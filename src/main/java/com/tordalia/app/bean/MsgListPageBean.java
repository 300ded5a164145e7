/*
 * Holds a page of messages; each MsgItem carries its id, its type code, its text, its send time
 * and the vehicle it concerns, by id and plate.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply of msgListPage: one page of the user's messages of the asked types.
 */
public class MsgListPageBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public ArrayList<MsgItem> msgList;
	}

	public static class MsgItem {
		public String msgId;
		/** One of MessageType's type codes. */
		public String msgType;
		public String title;
		public String content;
		/**
		 * The send time stays as the server's text.
		 */
		public String sendTime;
		public String vehicleId;
		public String lpno;
		/**
		 * The pick-me-up record a pick-me-up message is about; empty for other messages.
		 */
		public String recdId;
	}

}
