// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.BiConsumer;

/**
 * Vehicle status commands: the exam (vehicleExam, getVehicleExamEvent), real-time condition
 * (realTimeDetect), fuel statistics (vehicleSummary, vehicleFuelAna), violations (the violation
 * service's GET /pecc, queryPeccOperRecord, savePeccOperRecord) and the second-hand and
 * rental car lists (getSecondhandVehicleList, getSecondhandVehicleInfo, vehicleRentList,
 * vehicleRentDetail). The data are the seed's "vehicleFaults" (a car's current fault codes; the first
 * letter names the system), "realtime" (a car's latest readings), "trips" (a car's trips with mileage,
 * fuel and where they ended), "peccTickets" (per plate), "peccRecords" (a car's last query),
 * "secondhandCars" and "rentCars". The commands about a car take only the signed-in user's own cars.
 */
final class VehicleStatusCommands {
	static final String FAULTS = "vehicleFaults";
	static final String TRIPS = "trips";
	static final String PECC_RECORDS = "peccRecords";
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	/** The exam's systems by the fault code's first letter, and what one fault there costs the score. */
	static final String[] SYSTEM_LETTERS = {"P", "C", "B", "U"};
	static final String[] SYSTEMS = {"power", "chassis", "body", "genericNetwork", "other"};
	static final int[] SYSTEM_COSTS = {10, 8, 6, 4, 2};

	private VehicleStatusCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("vehicleExam", VehicleStatusCommands::vehicleExam);
		commands.put("getVehicleExamEvent", (request, store) -> BackendServer.ok("", examDetail(store, ownCar(request, store, "vehicleId"))));
		commands.put("realTimeDetect", VehicleStatusCommands::realTimeDetect);
		commands.put("vehicleSummary", VehicleStatusCommands::vehicleSummary);
		commands.put("vehicleFuelAna", VehicleStatusCommands::vehicleFuelAna);
		commands.put("pecc", VehicleStatusCommands::peccQuery);
		commands.put("queryPeccOperRecord", VehicleStatusCommands::queryPeccOperRecord);
		commands.put("savePeccOperRecord", VehicleStatusCommands::savePeccOperRecord);
		commands.put("getSecondhandVehicleList", (request, store) -> page(request, matching(request, store, "secondhandCars"),
				"recUid", "picUrl", "productName", "price", "licenseDate", "mileage", "deptName"));
		commands.put("getSecondhandVehicleInfo", (request, store) -> carDetail(request, store, "secondhandCars"));
		commands.put("vehicleRentList", (request, store) -> page(request, matching(request, store, "rentCars"),
				"recUid", "picUrl", "productName", "dailyRentPrice", "color", "deptName", "engineDisplacement"));
		commands.put("vehicleRentDetail", (request, store) -> carDetail(request, store, "rentCars"));
	}

	static String now() {
		return LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(TIME);
	}

	/** The signed-in user's car that the param names. */
	static JsonObject ownCar(Request request, Store store, String param) throws CommandException {
		String objId = request.required(param);
		JsonObject account = HomeCommands.signedInAccount(request, store);
		JsonObject car = store.find(HomeCommands.CARS, "objId", objId);
		if (car == null) {
			throw CommandException.failed("车辆不存在: " + objId);
		}
		if (!Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("无权查看该车辆");
		}
		return car;
	}

	/** The car's current faults in the exam's systems (VehicleExamBean.Detail), with the score they leave. */
	static JsonObject examDetail(Store store, JsonObject car) {
		JsonObject detail = new JsonObject();
		for (String system : SYSTEMS) {
			detail.add(system, new JsonArray());
		}
		int score = 100;
		for (JsonElement element : store.list(FAULTS)) {
			JsonObject fault = element.getAsJsonObject();
			if (!Store.text(car, "objId").equals(Store.text(fault, "objId"))) {
				continue;
			}
			String code = Store.text(fault, "tcCode");
			int system = SYSTEM_LETTERS.length;
			for (int i = 0; i < SYSTEM_LETTERS.length; i++) {
				if (code.startsWith(SYSTEM_LETTERS[i])) {
					system = i;
				}
			}
			JsonObject item = new JsonObject();
			for (String field : new String[] {"tcCode", "tcMsg", "paramValue"}) {
				item.addProperty(field, Store.text(fault, field));
			}
			detail.getAsJsonArray(SYSTEMS[system]).add(item);
			score -= SYSTEM_COSTS[system];
		}
		detail.addProperty("score", Math.max(0, score));
		return detail;
	}

	/** Examines the car: its score from its current faults, kept as its latest exam. */
	static JsonObject vehicleExam(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(request, store, "vehicleId");
		JsonObject detail = examDetail(store, car);
		int faults = 0;
		for (String system : SYSTEMS) {
			faults += detail.getAsJsonArray(system).size();
		}
		JsonObject exam = new JsonObject();
		exam.addProperty("objId", Store.text(car, "objId"));
		exam.addProperty("examTime", now());
		exam.addProperty("examScore", detail.get("score").getAsString());
		exam.addProperty("note", faults == 0 ? "车况良好，请按时保养" : "发现" + faults + "个故障码，建议到店检查");
		store.list(HomeCommands.VEHICLE_EXAMS).add(exam);
		return BackendServer.ok(Store.text(exam, "note"), detail);
	}

	/** The car's latest readings. */
	static JsonObject realTimeDetect(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(request, store, "vehicleId");
		JsonObject readings = store.find("realtime", "objId", Store.text(car, "objId"));
		if (readings == null) {
			throw CommandException.failed("暂无该车的实时数据");
		}
		return BackendServer.ok("", readings);
	}

	/** The month's trips of the car summed per day: day to {mileage, fuel}. */
	static TreeMap<String, double[]> tripDays(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(request, store, "vehicleId");
		String month = request.required("month");
		try {
			YearMonth.parse(month);
		} catch (DateTimeParseException e) {
			throw CommandException.badParam("month");
		}
		TreeMap<String, double[]> days = new TreeMap<>();
		for (JsonElement element : store.list(TRIPS)) {
			JsonObject trip = element.getAsJsonObject();
			String start = Store.text(trip, "startTime");
			if (Store.text(car, "objId").equals(Store.text(trip, "objId")) && start.startsWith(month)) {
				double[] day = days.computeIfAbsent(start.substring(0, 10), key -> new double[2]);
				day[0] += Double.parseDouble(Store.text(trip, "mileage"));
				day[1] += Double.parseDouble(Store.text(trip, "fuel"));
			}
		}
		return days;
	}

	static String number(double value) {
		return String.format(Locale.ROOT, "%.1f", value);
	}

	/** Litres per 100 km; "" without mileage. */
	static String perHundred(double mileage, double fuel) {
		return mileage > 0 ? number(fuel * 100 / mileage) : "";
	}

	/** One entry a day ({"day"} and what fill adds from its mileage and fuel); total gets the month's sums. */
	private static JsonArray dayList(TreeMap<String, double[]> days, double[] total, BiConsumer<JsonObject, double[]> fill) {
		JsonArray dayList = new JsonArray();
		for (Map.Entry<String, double[]> entry : days.entrySet()) {
			total[0] += entry.getValue()[0];
			total[1] += entry.getValue()[1];
			JsonObject day = new JsonObject();
			day.addProperty("day", entry.getKey());
			fill.accept(day, entry.getValue());
			dayList.add(day);
		}
		return dayList;
	}

	/** The month's mileage and fuel in total, today and per day. */
	static JsonObject vehicleSummary(Request request, Store store) throws CommandException {
		TreeMap<String, double[]> days = tripDays(request, store);
		double[] total = new double[2];
		JsonArray dayList = dayList(days, total, (day, trips) -> {
			day.addProperty("mileage", number(trips[0]));
			day.addProperty("fuel", number(trips[1]));
		});
		double[] today = days.get(HomeCommands.today().toString());
		JsonObject detail = new JsonObject();
		detail.addProperty("month", request.optional("month"));
		detail.addProperty("totalMileage", number(total[0]));
		detail.addProperty("totalFuel", number(total[1]));
		detail.addProperty("avgFuel", perHundred(total[0], total[1]));
		detail.addProperty("todayMileage", number(today == null ? 0 : today[0]));
		detail.add("dayList", dayList);
		return BackendServer.ok("", detail);
	}

	/** The month's fuel consumption per day and on average. */
	static JsonObject vehicleFuelAna(Request request, Store store) throws CommandException {
		double[] total = new double[2];
		JsonArray dayList = dayList(tripDays(request, store), total,
				(day, trips) -> day.addProperty("avgFuel", perHundred(trips[0], trips[1])));
		JsonObject detail = new JsonObject();
		detail.addProperty("month", request.optional("month"));
		detail.addProperty("avgFuel", perHundred(total[0], total[1]));
		detail.add("dayList", dayList);
		return BackendServer.ok("", detail);
	}

	/**
	 * The violation service (GET /pecc?vehicle=plate&VIN=...&EIN=...): the plate's tickets, once the
	 * VIN and engine number given (or their last digits) match the car's. The reply is the app's
	 * PeccResultsBean: queryTime and tickets beside result and resultNote.
	 */
	static JsonObject peccQuery(Request request, Store store) throws CommandException {
		String lpno = request.required("vehicle");
		String vin = request.required("VIN");
		String engine = request.required("EIN");
		JsonObject car = store.find(HomeCommands.CARS, "lpno", lpno.toUpperCase());
		if (car == null) {
			throw CommandException.failed("未找到该车辆，请核对车牌号");
		}
		if (!Store.text(car, "vin").toUpperCase().endsWith(vin) || !Store.text(car, "engineNumber").toUpperCase().endsWith(engine)) {
			throw CommandException.failed("车架号或发动机号不正确");
		}
		JsonArray tickets = new JsonArray();
		for (JsonElement element : store.list("peccTickets")) {
			if (lpno.equalsIgnoreCase(Store.text(element.getAsJsonObject(), "lpno"))) {
				tickets.add(element);
			}
		}
		JsonObject reply = BackendServer.ok(tickets.size() > 0 ? "共" + tickets.size() + "条违章记录" : "暂无违章记录", null);
		reply.addProperty("queryTime", now());
		reply.add("tickets", tickets);
		return reply;
	}

	/** The car's last violation query (plate, VIN, engine number, city). */
	static JsonObject queryPeccOperRecord(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(request, store, "vehicleId");
		JsonObject record = store.find(PECC_RECORDS, "vehicleId", Store.text(car, "objId"));
		if (record == null) {
			throw CommandException.failed("暂无查询记录");
		}
		return BackendServer.ok("", record);
	}

	/** Keeps the query as the car's last one. */
	static JsonObject savePeccOperRecord(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(request, store, "vehicleId");
		JsonObject record = new JsonObject();
		record.addProperty("vehicleId", Store.text(car, "objId"));
		for (String field : new String[] {"lpno", "vin", "engineNumber"}) {
			record.addProperty(field, request.required(field));
		}
		record.addProperty("cityId", request.optional("cityId"));
		store.list(PECC_RECORDS).remove(store.find(PECC_RECORDS, "vehicleId", Store.text(car, "objId")));
		store.list(PECC_RECORDS).add(record);
		return BackendServer.ok("已保存", null);
	}

	/** Whether value lies in "low-high" (high left out: no upper bound), low included. */
	static boolean inRange(String range, double value, String param) throws CommandException {
		String[] bounds = range.split("-", -1);
		try {
			return bounds.length == 2 && value >= Double.parseDouble(bounds[0])
					&& (bounds[1].isEmpty() || value < Double.parseDouble(bounds[1]));
		} catch (NumberFormatException e) {
			throw CommandException.badParam(param);
		}
	}

	/**
	 * The kind's cars in the city and store sent, and of the brand, price range (10,000 yuan) and age
	 * range (years since licenseDate) sent.
	 */
	static List<JsonObject> matching(Request request, Store store, String kind) throws CommandException {
		List<JsonObject> cars = new ArrayList<>();
		for (JsonElement element : store.list(kind)) {
			JsonObject car = element.getAsJsonObject();
			boolean match = true;
			for (String field : new String[] {"cityId", "storeId", "brandId"}) {
				String value = request.optional(field);
				match &= value == null || value.equals(Store.text(car, field));
			}
			String price = request.optional("priceRange");
			match &= price == null || inRange(price, Double.parseDouble(Store.text(car, "price")), "priceRange");
			String age = request.optional("ageRange");
			match &= age == null || inRange(age, YearMonth.parse(Store.text(car, "licenseDate"))
					.until(HomeCommands.today(), ChronoUnit.MONTHS) / 12.0, "ageRange");
			if (match) {
				cars.add(car);
			}
		}
		return cars;
	}

	/** Page pageNo (from 0) of onePageNum cars as detail.vehicleList, each with the fields; picUrl is the first photo. */
	static JsonObject page(Request request, List<JsonObject> cars, String... fields) throws CommandException {
		List<JsonObject> items = new ArrayList<>();
		for (JsonObject car : cars) {
			JsonObject item = new JsonObject();
			for (String field : fields) {
				JsonElement value = car.get(field);
				item.add(field, value != null && value.isJsonArray() && value.getAsJsonArray().size() > 0 ? value.getAsJsonArray().get(0) : value);
			}
			items.add(item);
		}
		return BackendServer.page(request, items, "vehicleList", 10, "没有符合条件的车辆");
	}

	/** One car of the kind by recUid, with its city's name. */
	static JsonObject carDetail(Request request, Store store, String kind) throws CommandException {
		String recUid = request.required("recUid");
		JsonObject car = store.find(kind, "recUid", recUid);
		if (car == null) {
			throw CommandException.failed("车辆信息不存在: " + recUid);
		}
		JsonObject detail = car.deepCopy();
		JsonObject city = store.find("cities", "cityId", Store.text(car, "cityId"));
		detail.addProperty("cityName", city == null ? "" : Store.text(city, "cityName"));
		return BackendServer.ok("", detail);
	}
}
