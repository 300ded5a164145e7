/*
 * Describes the inputs for an insurance renewal calculation. It holds owner and vehicle data and
 * whether this is a first order. It also holds the base, additional and non-deductible coverage
 * choices.
 */
package com.tordalia.app.bean;

import com.tordalia.app.net.OFBaseBean;

public class RenewalCalculationBean extends OFBaseBean {

	public Detail detail;

	public static class Detail {
		public String ownerName;
		public String mobile;
		public String purchaseTime;
		public String vehiclePrice;
		public String seatType;
		
		public String vin;
		public String lpno;

		public String firstOrder;
		public String lastEndDate;// 需要根据firstOrder来使用
		public String lastInsurer;// 需要根据firstOrder来使用
		public String lastPrice;// 需要根据firstOrder来使用

		public String compulInsurance;// 交强必赔险 1是购买，0是未购买
		public BaseInsurance baseInsurance;// 基本险
		public AdditionInsurance additionInsurance;// 附加险

		public NonCompensationInsurance nonCompensationInsurance;// 不计免赔险
	}

	/**
	 * Flags are strings, not booleans, so compare them against "1" instead of treating them as
	 * true or false.
	 */
	public static class NonCompensationInsurance {
		public String vehicleLossNonComp;// 车损险不计免赔 0是不购买 1购买
		public String thirdPartyLiabilityNonComp;// 三者险不计免赔
		public String driverSeatRiskNonComp;// 司机座位险不计免赔
		public String passengerSeatRiskNonComp;// 车上人员(乘客)不计免赔
		public String againstTheftNonComp;
		public String additionInsuranceNonComp;
	}

	/**
	 * Coverages with selectable levels are ArrayMeta; the rest are plain strings.
	 */
	public static class BaseInsurance {
		public ArrayMeta riskOfBreakage;// 车损险
		public String vehicleLoss;// 车损险账单
		public ArrayMeta thirdPartyLiability;// 三者险
		public ArrayMeta driverSeatRisk;// 司机座位险
		public String againstTheft;// 盗抢险
		public ArrayMeta passengerSeatRisk;// 乘客责任险

		public ArrayMeta bodyScratch;// 车身划痕险
	}

	public static class AdditionInsurance {
		public ArrayMeta riskOfBreakage;// 玻璃破碎险
		public String combustion;// 自燃险
		public String stopLoss;// 停运损失险
		public ArrayMeta bodyScratch;// 车身划痕险
		public String wadingLoss;// 涉水损险
	}

	/**
	 * Pairs the option labels in meta with value, a two-dimensional array that can hold several
	 * values for each entry.
	 */
	public static class ArrayMeta {
		public String[] meta;// 可选项
		public String[][] value;// 可选项可能对应的值
	}

}
