/*
 * Holds one insurance order's details: vehicle and owner identifiers, the previous insurer and
 * price, per-coverage fields for the chosen cover, limits and deductibles, and a list of
 * commercial-insurance quotes from different insurers. Every value is kept as a string, so amounts
 * and day counts must be parsed by whoever reads them.
 */
package com.tordalia.app.bean;

import java.util.ArrayList;

import com.tordalia.app.net.OFBaseBean;

public class InsuranceDetailBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String status;
		public String lpno;
		public String engineNo;
		public String orderId;
		public String ownerIdno;
		public String lastInsurer;
		public String lastPrice;
		
		  public String nondDamage ;//车辆损失险免赔率
		  public String nondSteal ;//盗抢险免赔率
		  public String nondThird ;//第三者责任险免赔率
		  public String nondDriver ;//车上人员司机免赔率
		  public String nondPassenger ;//乘客责任险免赔率
		  public String nondAddition ;//	不计免赔附加险

		public String compulsoryBook;
		public String damageBook;
		public String stealBook;
		public String thirdLiabilityQuota;
		public String thirdLiabilityBook;
		public String driverSeatQuota;// 座位险
		public String driverSeatBook;// 座位险
		public String passengerSeatBook;// 座位险
		public String passengerSeatQuota;// 座位险
		public String glassType;
		public String glassBook;
		public String wadeBook;
		public String burnBook;
		public String scratchBook;
		public String scratchQuota;
		public String suspendBook;
		public String suspendDays;
		public String suspendQuota;
		public String travelTaxBook;
		
		public ArrayList<CommercialPriceList> commercialPriceList;// 商业险明细
	}
	
	/**
	 * One quote line, naming the insurer, giving its commercial order id and the quoted amount as
	 * text.
	 */
	public static class CommercialPriceList{
		public String insurer;
		public String commOrderId;
		public String quota;
	}
	

}
