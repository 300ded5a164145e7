/*
 * Holds a loan purchase reply: the shared costs and the down payment sit in Detail, next to one
 * EqualInstalment and one DecreaseInstalment, which each give the loan amount, months, interest
 * and total.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

/**
 * Reply to paidInLoan: the purchase costs and the two repayment plans, equal instalments and
 * decreasing instalments. All figures are strings as the server formats them.
 */
public class PaidInLoanBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String purchaseTax;
		public String lpnoFee;
		public String compulInsurance;
		public String commerInsurance;
		/** 首付款 */
		public String firstCost;
		/** Total cost of the purchase with equal instalments. */
		public String equaAllCost;
		public EqualInstalment equalInstalment;
		public DecreaseInstalment decreaseInstalment;
	}

	/** 等额本息 */
	public static class EqualInstalment {
		public String loanCost;
		public String loanMonths;
		public String costPerMonth;
		public String allInterest;
		public String loanAndInterest;
	}

	/** 等额本金: the monthly payment falls by decCostPerMonth each month. */
	public static class DecreaseInstalment {
		public String loanCost;
		public String loanMonths;
		/**
		 * Month one's payment; month n pays firstMonthCost minus (n-1) times decCostPerMonth, e.g.
		 * 3000 and 20 give 2960 in month three.
		 */
		public String firstMonthCost;
		public String decCostPerMonth;
		public String allInterest;
		public String loanAndInterest;
	}

}
