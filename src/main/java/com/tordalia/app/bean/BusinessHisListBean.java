/*
 * Holds a list of vehicle business history records and turns each record's handleDate text into a
 * Date for callers.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class BusinessHisListBean extends OFBaseBean {
	/**
	 * One formatter instance shared by every Business item; it reads year-month-day text in the
	 * default locale and time zone.
	 */
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public Detail detail;

	public static class Detail {
		public ArrayList<Business> vehicleBusinessHisList;
	}
	
	public static class Business{
		public String artificial;
		public String content;
		public String cost;
		public String handleDate;
		public String objId;
		public String orderId;
		public String recId;
		public String storeId;
		public String storeName;
		public String topic;
		public String type;
		
		/**
		 * Returns the current time when handleDate is null or has no leading yyyy-MM-dd, so
		 * callers always get a non-null Date; parse reads only that leading part, so trailing time
		 * text is ignored.
		 */
		public Date getDate(){
			try {
				return handleDate==null?new Date():FORMAT.parse(handleDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return new Date();
		}
	}
}
