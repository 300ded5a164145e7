// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Calculators and insurance: buying a car, online insurance orders, selling a car (see register).
 * The premiums follow one tariff (premiumOf) from the car's price and seats. An order
 * ("onlineInsurances") is quoted by every insurer of "insurers" (its factor times the tariff) when
 * it is placed; status "1" priced, "2" bought, "9" expired. The car's vehiclePrice, seatType and
 * last policy (lastInsurer, lastEndDate, lastPrice) come from its "cars" record.
 */
final class InsuranceCommands {
	static final String ORDERS = "onlineInsurances";
	static final String INSURERS = "insurers";
	static final String FILES = "files";
	static final String VALUATIONS = "valuations";

	static final String[] THIRD_PARTY_QUOTAS = {"5万", "10万", "15万", "20万", "30万", "50万", "100万"};
	static final int[] THIRD_PARTY_PREMIUMS = {673, 972, 1108, 1204, 1359, 1631, 2124};
	static final String[] SEAT_QUOTAS = {"1万", "2万", "3万", "5万", "10万"};
	static final String[] SCRATCH_QUOTAS = {"2000", "5000", "10000", "20000"};
	static final int[] SCRATCH_PREMIUMS = {400, 570, 760, 1140};
	/** The order fields that vehicleOnlineInsuranceDetail answers with; a flag missing counts as "0". */
	static final String[] ORDER_FIELDS = {
		"status", "lpno", "engineNo", "orderId", "ownerIdno", "lastInsurer", "lastPrice", "glassType",
		"thirdLiabilityQuota", "driverSeatQuota", "passengerSeatQuota", "scratchQuota", "suspendQuota", "suspendDays",
	};
	static final String[] ORDER_FLAGS = {
		"compulsoryBook", "damageBook", "stealBook", "thirdLiabilityBook", "driverSeatBook", "passengerSeatBook",
		"glassBook", "wadeBook", "burnBook", "scratchBook", "suspendBook", "travelTaxBook",
		"nondDamage", "nondSteal", "nondThird", "nondDriver", "nondPassenger", "nondAddition",
	};
	static final String[] ORDER_PARAMS = {
		"firstOrder", "lpno", "lastInsurer", "lastEndDate", "lastPrice", "ownerName", "mobile", "vin",
		"purchaseTime", "seatType", "vehiclePrice", "thirdLiabilityQuota", "driverSeatQuota", "passengerSeatQuota",
		"glassType", "scratchQuota", "suspendQuota", "suspendDays",
	};

	private InsuranceCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("paidInFull", InsuranceCommands::paidInFull);
		commands.put("paidInLoan", InsuranceCommands::paidInLoan);
		commands.put("renewalCalculation", InsuranceCommands::renewalCalculation);
		commands.put("addOnlineInsurance", InsuranceCommands::addOnlineInsurance);
		commands.put("vehicleOnlineInsuranceList", InsuranceCommands::vehicleOnlineInsuranceList);
		commands.put("vehicleOnlineInsuranceDetail", InsuranceCommands::vehicleOnlineInsuranceDetail);
		commands.put("buyOnlineInsurance", InsuranceCommands::buyOnlineInsurance);
		commands.put("saveFile", InsuranceCommands::saveFile);
		commands.put("valuateTheVehicle", InsuranceCommands::valuateTheVehicle);
	}

	/** Purchase tax, registration, compulsory and the usual commercial covers of a new car. */
	static JsonObject paidInFull(Request request, Store store) throws CommandException {
		double price = positive(request, "price");
		JsonObject detail = purchaseCosts(price, seats(Store.text(request.params, "seatNum")));
		detail.addProperty("allCost", yuan(price + sumOf(detail)));
		return BackendServer.ok("", detail);
	}

	/** The costs, the down payment (downPayment 1-9 tenths, plus costs), the rest repaid over loanPeriod years. */
	static JsonObject paidInLoan(Request request, Store store) throws CommandException {
		double price = positive(request, "price");
		int ratio = (int) number(request, "downPayment", 1, 9);
		int months = (int) number(request, "loanPeriod", 1, 5) * 12;
		double rate = number(request, "annualRate", 0, 100) / 100 / 12;
		JsonObject detail = purchaseCosts(price, seats(Store.text(request.params, "seatNum")));
		double firstCost = price * ratio / 10 + sumOf(detail);
		double loan = price - price * ratio / 10;
		double perMonth = rate == 0 ? loan / months : loan * rate * Math.pow(1 + rate, months) / (Math.pow(1 + rate, months) - 1);
		double interest = loan * rate * (months + 1) / 2;
		detail.addProperty("firstCost", yuan(firstCost));
		detail.addProperty("equaAllCost", yuan(firstCost + perMonth * months));
		detail.add("equalInstalment", fields("loanCost", yuan(loan), "loanMonths", String.valueOf(months), "costPerMonth",
				yuan(perMonth), "allInterest", yuan(perMonth * months - loan), "loanAndInterest", yuan(perMonth * months)));
		detail.add("decreaseInstalment", fields("loanCost", yuan(loan), "loanMonths", String.valueOf(months), "firstMonthCost",
				yuan(loan / months + loan * rate), "decCostPerMonth", yuan(loan / months * rate), "allInterest", yuan(interest),
				"loanAndInterest", yuan(loan + interest)));
		return BackendServer.ok("", detail);
	}

	/** The renewal form of the user's car or order: start the day after the last policy, covers priced for the car. */
	static JsonObject renewalCalculation(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		String orderId = request.optional("orderId");
		JsonObject order = orderId == null ? null : ownOrder(store, account, orderId);
		JsonObject detail;
		if (order != null) {
			detail = CatalogueCommands.copyOf(order, ORDER_PARAMS);
		} else {
			String vehicleId = request.required("vehicleId");
			JsonObject car = store.find(HomeCommands.CARS, "objId", vehicleId);
			if (car == null || !Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
				throw CommandException.failed("车辆不存在: " + vehicleId);
			}
			detail = CatalogueCommands.copyOf(car, "lpno", "vin", "vehiclePrice", "seatType", "lastInsurer", "lastEndDate", "lastPrice");
			detail.addProperty("ownerName", Store.text(account, "realName"));
			detail.addProperty("mobile", Store.text(account, "mobile"));
			String lastEnd = Store.text(car, "lastEndDate");
			detail.addProperty("firstOrder", lastEnd.isEmpty() ? "1" : "0");
			detail.addProperty("purchaseTime", (lastEnd.isEmpty() ? HomeCommands.today() : date(lastEnd, "lastEndDate")).plusDays(1).toString());
		}
		double price = parse(Store.text(detail, "vehiclePrice"), 0);
		int seats = seats(Store.text(detail, "seatType"));
		BiFunction<String, String, String> fee = (cover, quota) -> yuan(premiumOf(cover, quota, price, seats));
		JsonObject base = fields("vehicleLoss", fee.apply("damage", ""), "againstTheft", fee.apply("steal", ""));
		base.add("thirdPartyLiability", options(THIRD_PARTY_QUOTAS, quota -> fee.apply("third", quota)));
		base.add("driverSeatRisk", options(SEAT_QUOTAS, quota -> fee.apply("driver", quota)));
		base.add("passengerSeatRisk", options(SEAT_QUOTAS, quota -> fee.apply("passenger", quota)));
		JsonObject addition = fields("combustion", fee.apply("burn", ""), "wadingLoss", fee.apply("wade", ""), "stopLoss", "");
		addition.add("riskOfBreakage", options(new String[] {"国产", "进口"}, name -> name.equals("国产") ? "0" : "1"));
		addition.add("bodyScratch", options(SCRATCH_QUOTAS, quota -> fee.apply("scratch", quota)));
		JsonObject nonComp = new JsonObject();
		String[][] nonCompFlags = {{"vehicleLossNonComp", "nondDamage"}, {"thirdPartyLiabilityNonComp", "nondThird"},
				{"driverSeatRiskNonComp", "nondDriver"}, {"passengerSeatRiskNonComp", "nondPassenger"},
				{"againstTheftNonComp", "nondSteal"}, {"additionInsuranceNonComp", "nondAddition"}};
		for (String[] flag : nonCompFlags) {
			nonComp.addProperty(flag[0], order == null ? "1" : flag(order, flag[1]));
		}
		detail.addProperty("compulInsurance", order == null ? "1" : flag(order, "compulsoryBook"));
		detail.add("baseInsurance", base);
		detail.add("additionInsurance", addition);
		detail.add("nonCompensationInsurance", nonComp);
		return BackendServer.ok("", detail);
	}

	/** Places an order quoted by every insurer: booked covers, 15% more for a non-deductible, times its factor. */
	static JsonObject addOnlineInsurance(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		if (!Store.text(account, "userId").equals(request.required("userId"))) {
			throw CommandException.badParam("userId");
		}
		String firstOrder = request.required("firstOrder");
		if (!firstOrder.equals("0") && !firstOrder.equals("1")) {
			throw CommandException.badParam("firstOrder");
		}
		if (firstOrder.equals("0")) {
			request.required("lpno");
			date(request.required("lastEndDate"), "lastEndDate");
		}
		for (String name : new String[] {"ownerName", "mobile", "seatType"}) {
			request.required(name);
		}
		if (request.required("vin").length() != 17) {
			throw CommandException.badParam("vin");
		}
		LocalDate start = date(request.required("purchaseTime"), "purchaseTime");
		double price = positive(request, "vehiclePrice");
		int seats = seats(Store.text(request.params, "seatType"));
		JsonObject order = CatalogueCommands.copyOf(request.params, ORDER_PARAMS);
		String orderId = store.nextId(ORDERS, "orderId");
		order.addProperty("orderId", orderId);
		order.addProperty("userId", Store.text(account, "userId"));
		order.addProperty("createTime", LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
		order.addProperty("status", "1");
		order.addProperty("purchaseTime", start.toString());
		for (String field : ORDER_FLAGS) {
			order.addProperty(field, "1".equals(request.optional(field)) ? "1" : "0");
		}
		String[][] covers = {{"third", "thirdLiabilityBook", "thirdLiabilityQuota", "nondThird"},
				{"damage", "damageBook", "", "nondDamage"}, {"driver", "driverSeatBook", "driverSeatQuota", "nondDriver"},
				{"passenger", "passengerSeatBook", "passengerSeatQuota", "nondPassenger"}, {"steal", "stealBook", "", "nondSteal"},
				{"glass", "glassBook", "glassType", "nondAddition"}, {"scratch", "scratchBook", "scratchQuota", "nondAddition"},
				{"burn", "burnBook", "", "nondAddition"}, {"wade", "wadeBook", "", "nondAddition"}};
		double commercial = 0;
		for (String[] cover : covers) {
			if (flag(order, cover[1]).equals("1")) {
				String quota = cover[2].isEmpty() ? "" : Store.text(order, cover[2]);
				double premium = premiumOf(cover[0], quota, price, seats);
				if (premium < 0) {
					throw CommandException.badParam(cover[2]);
				}
				commercial += flag(order, cover[3]).equals("1") ? premium * 1.15 : premium;
			}
		}
		if (flag(order, "suspendBook").equals("1")) {
			double daily = parse(Store.text(order, "suspendQuota"), -1);
			double days = parse(Store.text(order, "suspendDays"), -1);
			if (daily <= 0 || days <= 0) {
				throw CommandException.badParam(daily <= 0 ? "suspendQuota" : "suspendDays");
			}
			commercial += daily * days * 0.1;
		}
		if (commercial == 0) {
			throw CommandException.failed("请至少选择一项商业险");
		}
		JsonArray prices = new JsonArray();
		JsonObject lowest = null;
		for (JsonElement element : store.list(INSURERS)) {
			JsonObject insurer = element.getAsJsonObject();
			JsonObject quote = fields("insurer", Store.text(insurer, "insurer"), "commOrderId", orderId + "-" + (prices.size() + 1),
					"quota", yuan(commercial * parse(Store.text(insurer, "factor"), 1)));
			prices.add(quote);
			if (lowest == null || parse(Store.text(quote, "quota"), 0) < parse(Store.text(lowest, "quota"), 0)) {
				lowest = quote;
			}
		}
		order.add("commercialPriceList", prices);
		order.addProperty("lowestQuota", lowest == null ? "" : Store.text(lowest, "quota"));
		order.addProperty("lowestQuotaCorp", lowest == null ? "" : Store.text(lowest, "insurer"));
		store.list(ORDERS).add(order);
		return BackendServer.ok("已提交，订单号" + orderId, null);
	}

	/** The user's orders, newest first. */
	static JsonObject vehicleOnlineInsuranceList(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		if (store.find(AccountCommands.ACCOUNTS, "userId", userId) == null) {
			throw CommandException.failed("用户不存在: " + userId);
		}
		List<JsonObject> orders = new ArrayList<>();
		for (JsonElement element : store.list(ORDERS)) {
			if (userId.equals(Store.text(element.getAsJsonObject(), "userId"))) {
				orders.add(element.getAsJsonObject());
			}
		}
		orders.sort((a, b) -> Store.text(b, "createTime").compareTo(Store.text(a, "createTime")));
		JsonArray dataList = new JsonArray();
		for (JsonObject order : orders) {
			dataList.add(CatalogueCommands.copyOf(order, "createTime", "orderId", "lowestQuota", "lowestQuotaCorp", "lpno", "status"));
		}
		return CatalogueCommands.list(dataList, "暂无订单");
	}

	/** One of the signed-in user's orders with its covers and quotes. */
	static JsonObject vehicleOnlineInsuranceDetail(Request request, Store store) throws CommandException {
		JsonObject order = ownOrder(store, HomeCommands.signedInAccount(request, store), request.required("orderId"));
		JsonObject detail = CatalogueCommands.copyOf(order, ORDER_FIELDS);
		for (String field : ORDER_FLAGS) {
			detail.addProperty(field, flag(order, field));
		}
		JsonArray prices = order.getAsJsonArray("commercialPriceList");
		detail.add("commercialPriceList", prices == null ? new JsonArray() : prices.deepCopy());
		return BackendServer.ok("", detail);
	}

	/** Buys a priced order at one of its quotes (commOrderId); the order then shows as bought. */
	static JsonObject buyOnlineInsurance(Request request, Store store) throws CommandException {
		JsonObject order = ownOrder(store, HomeCommands.signedInAccount(request, store), request.required("orderId"));
		String ownerIdno = request.required("ownerIdno");
		if (!ownerIdno.matches("\\d{17}[\\dXx]|\\d{15}")) {
			throw CommandException.failed("身份证号格式不正确");
		}
		String engineNo = request.required("engineNo");
		String status = Store.text(order, "status");
		if (!status.equals("1")) {
			throw CommandException.failed(status.equals("2") ? "该订单已购买" : "该订单不能购买");
		}
		String commOrderId = request.required("commOrderId");
		JsonObject quote = null;
		for (JsonElement element : order.getAsJsonArray("commercialPriceList")) {
			if (commOrderId.equals(Store.text(element.getAsJsonObject(), "commOrderId"))) {
				quote = element.getAsJsonObject();
			}
		}
		if (quote == null) {
			throw CommandException.failed("报价不存在: " + commOrderId);
		}
		order.addProperty("status", "2");
		order.addProperty("ownerIdno", ownerIdno);
		order.addProperty("engineNo", engineNo);
		order.addProperty("lastInsurer", Store.text(quote, "insurer"));
		order.addProperty("lastPrice", Store.text(quote, "quota"));
		return BackendServer.ok("购买成功", null);
	}

	/** Keeps an uploaded file (fileContent in Base64) and answers where it is stored. */
	static JsonObject saveFile(Request request, Store store) throws CommandException {
		byte[] content;
		try {
			content = Base64.getMimeDecoder().decode(request.required("fileContent"));
		} catch (IllegalArgumentException e) {
			throw CommandException.badParam("fileContent");
		}
		if (content.length == 0) {
			throw CommandException.badParam("fileContent");
		}
		String fileId = store.nextId(FILES, "fileId");
		String fileUrl = request.required("filePath") + fileId + "." + request.required("fileType");
		store.list(FILES).add(fields("fileId", fileId, "fileUrl", fileUrl, "size", String.valueOf(content.length)));
		return BackendServer.ok("", fields("fileUrl", fileUrl));
	}

	/**
	 * Values a used car from its series' mean new price: 15% less a year since registration, 2% for
	 * each 万公里 off 2万 a year, less for manual (3%) or accident (15%). Kept in "valuations".
	 */
	static JsonObject valuateTheVehicle(Request request, Store store) throws CommandException {
		String brandId = request.required("brandId");
		String productId = request.required("productId");
		JsonObject series = store.find(CatalogueCommands.SERIES, "id", productId);
		if (series == null || !brandId.equals(Store.text(series, "brandId"))) {
			throw CommandException.failed("车型不存在: " + productId);
		}
		request.required("styleId");
		request.required("displacement");
		String transmission = request.required("transmissionType");
		double mileage = positive(request, "dashboardMileage");
		LocalDate registered = date(request.required("registrationTime"), "registrationTime");
		double years = (HomeCommands.today().toEpochDay() - registered.toEpochDay()) / 365.25;
		if (years < 0) {
			throw CommandException.badParam("registrationTime");
		}
		JsonElement pictures = request.params.get("picture");
		if (pictures != null && pictures.isJsonObject()) {
			for (Map.Entry<String, JsonElement> picture : pictures.getAsJsonObject().entrySet()) {
				if (store.find(FILES, "fileUrl", picture.getValue().getAsString()) == null) {
					throw CommandException.failed("图片不存在: " + picture.getValue().getAsString());
				}
			}
		}
		String[] range = Store.text(series, "priceRange").replace("万", "").split("-");
		double newPrice = (parse(range[0], 0) + parse(range[range.length - 1], 0)) / 2 * 10000;
		double tenThousandKm = mileage > 100 ? mileage / 10000 : mileage;
		double estimate = newPrice * Math.pow(0.85, years) * Math.min(1.1, Math.max(0.7, 1 - 0.02 * (tenThousandKm - 2 * years)))
				* (transmission.equals("1") ? 0.97 : 1) * ("1".equals(request.optional("isAccident")) ? 0.85 : 1);
		JsonObject valuation = request.params.deepCopy();
		valuation.addProperty("valuationId", store.nextId(VALUATIONS, "valuationId"));
		valuation.addProperty("estimate", yuan(Math.max(estimate, newPrice * 0.05)));
		store.list(VALUATIONS).add(valuation);
		return BackendServer.ok("估价约" + Store.text(valuation, "estimate") + "元", valuation);
	}

	/** One cover's premium for its quota, the price and seats; an unknown quota gives -1. */
	static double premiumOf(String cover, String quota, double price, int seats) {
		double seatFactor = seats < 6 ? 1 : seats <= 10 ? 0.93 : 1.12;
		switch (cover) {
			case "third":
				int third = Arrays.asList(THIRD_PARTY_QUOTAS).indexOf(quota);
				return third < 0 ? -1 : THIRD_PARTY_PREMIUMS[third] * seatFactor;
			case "driver":
				return Arrays.asList(SEAT_QUOTAS).indexOf(quota) < 0 ? -1 : parse(quota.replace("万", ""), 0) * 10000 * 0.0042;
			case "passenger":
				return Arrays.asList(SEAT_QUOTAS).indexOf(quota) < 0 ? -1 : parse(quota.replace("万", ""), 0) * 10000 * 0.0027 * (seats - 1);
			case "scratch":
				int scratch = Arrays.asList(SCRATCH_QUOTAS).indexOf(quota);
				return scratch < 0 ? -1 : SCRATCH_PREMIUMS[scratch] * (price > 300000 ? 1.5 : 1);
			case "glass":
				return quota.equals("0") ? price * 0.0015 : quota.equals("1") ? price * 0.0025 : -1;
			case "damage":
				return 459 + price * 0.01088;
			case "steal":
				return 120 + price * 0.0049;
			case "burn":
				return price * 0.0015;
			default:
				return (459 + price * 0.01088) * 0.05;
		}
	}

	/** Tax (10% of the price without 17% VAT), registration, compulsory and the usual commercial covers. */
	private static JsonObject purchaseCosts(double price, int seats) {
		double commercial = premiumOf("third", "20万", price, seats) * 1.15 + premiumOf("damage", "", price, seats) * 1.15
				+ premiumOf("steal", "", price, seats) + premiumOf("glass", "0", price, seats)
				+ premiumOf("driver", "1万", price, seats) + premiumOf("passenger", "1万", price, seats);
		JsonObject detail = new JsonObject();
		detail.addProperty("purchaseTax", yuan(price / 1.17 * 0.1));
		detail.addProperty("lpnoFee", yuan(500));
		detail.addProperty("compulInsurance", yuan(seats < 6 ? 950 : 1100));
		detail.addProperty("commerInsurance", yuan(commercial));
		return detail;
	}

	private static double sumOf(JsonObject costs) {
		double sum = 0;
		for (String field : new String[] {"purchaseTax", "lpnoFee", "compulInsurance", "commerInsurance"}) {
			sum += parse(Store.text(costs, field), 0);
		}
		return sum;
	}

	/** {"meta": names, "value": [[name, value], ...]}: the options of a cover and their values. */
	private static JsonObject options(String[] names, Function<String, String> valueOf) {
		JsonArray meta = new JsonArray();
		JsonArray value = new JsonArray();
		for (String name : names) {
			meta.add(name);
			JsonArray row = new JsonArray();
			row.add(name);
			row.add(valueOf.apply(name));
			value.add(row);
		}
		JsonObject options = new JsonObject();
		options.add("meta", meta);
		options.add("value", value);
		return options;
	}

	/** An object of the given names and values, in pairs. */
	private static JsonObject fields(String... namesAndValues) {
		JsonObject object = new JsonObject();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			object.addProperty(namesAndValues[i], namesAndValues[i + 1]);
		}
		return object;
	}

	private static JsonObject ownOrder(Store store, JsonObject account, String orderId) throws CommandException {
		JsonObject order = store.find(ORDERS, "orderId", orderId);
		if (order == null || !Store.text(account, "userId").equals(Store.text(order, "userId"))) {
			throw CommandException.failed("订单不存在: " + orderId);
		}
		return order;
	}

	private static String flag(JsonObject record, String field) {
		return "1".equals(Store.text(record, field)) ? "1" : "0";
	}

	/** Seats from a seat number or seat type: 5 (under 6) unless it says more. */
	private static int seats(String seatNum) {
		return (int) Math.max(1, parse(seatNum, 5));
	}

	/** A date as the app's pickers write it, e.g. 2025-3-5 or 2025-03-05. */
	private static LocalDate date(String text, String name) throws CommandException {
		try {
			return LocalDate.parse(text, DateTimeFormatter.ofPattern("yyyy-M-d"));
		} catch (DateTimeParseException e) {
			throw CommandException.badParam(name);
		}
	}

	/** The param as a number from low to high; else it fails naming it. */
	private static double number(Request request, String name, double low, double high) throws CommandException {
		double value = parse(request.required(name), Double.NaN);
		if (!(value >= low && value <= high)) {
			throw CommandException.badParam(name);
		}
		return value;
	}

	private static double positive(Request request, String name) throws CommandException {
		return number(request, name, 0.01, Double.MAX_VALUE);
	}

	private static double parse(String text, double fallback) {
		try {
			return Double.parseDouble(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/** Whole yuan. */
	private static String yuan(double amount) {
		return String.valueOf(Math.round(amount));
	}
}
