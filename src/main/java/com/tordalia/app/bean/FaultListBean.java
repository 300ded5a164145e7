/*
 * Holds a page of fault codes, each with its code, message and report time as text;
 * getTcReportTime turns that text into a Date using the shared day-only FORMAT.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Reply of vehicleTroubleCodeHis: one page of the car's fault codes.
 */
public class FaultListBean extends OFBaseBean {
	/**
	 * Day precision only: a parsed time is midnight of that day, and parse ignores any text after
	 * the date, such as a clock time.
	 */
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public Detail detail;

	public static class Detail {
		public ArrayList<Fault> troubleCodeList;
	}

	public static class Fault {
		public String tcCode;
		public String tcMsg;
		public String tcReportTime;

		/**
		 * Never null: a missing or unparseable tcReportTime yields the current time.
		 */
		public Date getTcReportTime() {
			try {
				return tcReportTime == null ? new Date() : FORMAT.parse(tcReportTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return new Date();
		}
	}
}
