/*
 * Holds a list of online booking history items and converts each item's date and status code into
 * display values.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OnlineBookingHisBean extends OFBaseBean {
	/**
	 * Single formatter shared by all items, parsing year-month-day text.
	 */
	static final SimpleDateFormat FORMAT = new SimpleDateFormat("yyyy-MM-dd");
	public Detail detail;

	public static class Detail {
		public ArrayList<Item> onlineBookingHisList;
	}

	public static class Item{
		public String authName;
		public String bookDate;
		public String bookType;
		public String logoPath;
		public String scoreNote;
		public String serviceTime;
		public String status;
		/**
		 * Falls back to the current time when bookDate is null or has no leading yyyy-MM-dd, so
		 * the result is never null.
		 */
		public Date getDate(){
			try {
				return bookDate==null?new Date():FORMAT.parse(bookDate);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return new Date();
		}
		
		/**
		 * Maps the codes "0", "1" and "2" to fixed labels; any other value, including null, gets
		 * the unknown label.
		 */
		public String getStatus(){
			if("0".equals(status)){
				return "预约中";
			}else if("1".equals(status)){
				return "成功预约";
			}else if("2".equals(status)){
				return "放弃预约";
			}
			return "未知";
		}
	}
}
