/*
 * Holds a violation query result; queryTime and the tickets list sit on the bean itself, not in a
 * detail object, and tickets starts empty.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.util.ArrayList;

/**
 * Reply of the traffic-violation query (the pecc query URL): when it was queried and the car's
 * tickets; resultNote says why there are none.
 */
public class PeccResultsBean extends OFBaseBean {
	public String queryTime;
	public ArrayList<TicketsBean> tickets = new ArrayList<TicketsBean>();

	/**
	 * One traffic violation.
	 */
	public static class TicketsBean {
		/** When it happened, "yyyy-MM-dd HH:mm:ss". */
		public String time;
		/** Where it happened. */
		public String address;
		/** What was done wrong. */
		public String reason;
		/** Fine in yuan. */
		public String fine;
		/** Licence points deducted. */
		public String point;
		/** "1" once dealt with. */
		public String handled;

		public TicketsBean() {
		}

		/**
		 * Builds a ticket from time, place and reason only; fine, point and handled stay null.
		 */
		public TicketsBean(String time, String address, String reason) {
			this.time = time;
			this.address = address;
			this.reason = reason;
		}
	}
}
