// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Vehicle history commands: the business records of a car ("businessHis": vehicleBusinessHisList,
 * addVehicleBusinessHis, modifyVehicleBusinessHis, delVehicleBusinessHis), its fault codes
 * ("troubleCodes": vehicleTroubleCodeHis) and the user's service bookings ("bookings":
 * onlineBookingHis). Every command works on a car of the signed-in user; lists are newest first and
 * paged by the zero-based pageNo and onePageNum, with the page and the number of pages beside detail.
 */
final class HistoryCommands {
	static final String BUSINESS_HIS = "businessHis";
	static final String TROUBLE_CODES = "troubleCodes";
	static final String BOOKINGS = "bookings";

	/** The fields of a business record that add and modify take from the params. */
	private static final String[] BUSINESS_FIELDS = { "handleDate", "topic", "content", "type", "storeId", "cost", "orderId" };

	private HistoryCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("vehicleBusinessHisList", HistoryCommands::vehicleBusinessHisList);
		commands.put("addVehicleBusinessHis", HistoryCommands::addVehicleBusinessHis);
		commands.put("modifyVehicleBusinessHis", HistoryCommands::modifyVehicleBusinessHis);
		commands.put("delVehicleBusinessHis", HistoryCommands::delVehicleBusinessHis);
		commands.put("vehicleTroubleCodeHis", HistoryCommands::vehicleTroubleCodeHis);
		commands.put("onlineBookingHis", HistoryCommands::onlineBookingHis);
	}

	/** The objId of a car of the signed-in user; another user's or an unknown car is refused. */
	private static String ownCar(Request request, Store store, String objId) throws CommandException {
		JsonObject car = store.find(HomeCommands.CARS, "objId", objId);
		String userId = Store.text(HomeCommands.signedInAccount(request, store), "userId");
		if (car == null || !userId.equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("车辆不存在");
		}
		return objId;
	}

	/** The records of kind whose field is value (and whose type is type, unless it is blank), newest first by dateField. */
	private static List<JsonObject> select(Store store, String kind, String field, String value, String type, String dateField) {
		List<JsonObject> records = new ArrayList<>();
		for (JsonElement element : store.list(kind)) {
			JsonObject record = element.getAsJsonObject();
			if (value.equals(Store.text(record, field)) && (type == null || type.equals(Store.text(record, "type")))) {
				records.add(record);
			}
		}
		records.sort(Comparator.comparing((JsonObject record) -> Store.text(record, dateField)).reversed());
		return records;
	}

	static JsonObject vehicleBusinessHisList(Request request, Store store) throws CommandException {
		String objId = ownCar(request, store, request.required("objId"));
		return BackendServer.page(request, select(store, BUSINESS_HIS, "objId", objId, request.optional("type"), "handleDate"), "vehicleBusinessHisList", 10, "暂无记录");
	}

	static JsonObject addVehicleBusinessHis(Request request, Store store) throws CommandException {
		String objId = ownCar(request, store, request.required("objId"));
		JsonObject record = new JsonObject();
		record.addProperty("recId", store.nextId(BUSINESS_HIS, "recId"));
		record.addProperty("objId", objId);
		record.addProperty("artificial", "1");
		record.addProperty("storeName", "");
		fill(request, record);
		store.list(BUSINESS_HIS).add(record);
		return BackendServer.ok("添加成功", null);
	}

	static JsonObject modifyVehicleBusinessHis(Request request, Store store) throws CommandException {
		JsonObject record = ownRecord(request, store);
		fill(request, record);
		return BackendServer.ok("修改成功", null);
	}

	static JsonObject delVehicleBusinessHis(Request request, Store store) throws CommandException {
		store.list(BUSINESS_HIS).remove(ownRecord(request, store));
		return BackendServer.ok("删除成功", null);
	}

	/** The business record recId of one of the user's cars; only records entered by hand may change. */
	private static JsonObject ownRecord(Request request, Store store) throws CommandException {
		JsonObject record = store.find(BUSINESS_HIS, "recId", request.required("recId"));
		if (record == null) {
			throw CommandException.failed("记录不存在");
		}
		ownCar(request, store, Store.text(record, "objId"));
		if (!"1".equals(Store.text(record, "artificial"))) {
			throw CommandException.failed("系统记录不能修改");
		}
		return record;
	}

	/** Sets the record's fields from the params: the date, caption and a category from 1 to 5 are required. */
	private static void fill(Request request, JsonObject record) throws CommandException {
		request.required("handleDate");
		request.required("topic");
		int type = request.optionalInt("type", 0);
		if (type < 1 || type > 5) {
			throw CommandException.badParam("type");
		}
		for (String field : BUSINESS_FIELDS) {
			String value = request.optional(field);
			record.addProperty(field, value != null ? value : "");
		}
		if (Store.text(record, "cost").isEmpty()) {
			record.addProperty("cost", "--");
		}
	}

	static JsonObject vehicleTroubleCodeHis(Request request, Store store) throws CommandException {
		String objId = ownCar(request, store, request.required("vehicleId"));
		List<JsonObject> faults = select(store, TROUBLE_CODES, "vehicleId", objId, null, "tcReportTime");
		String begin = request.optional("beginTime");
		String end = request.optional("endTime");
		String code = request.optional("tcCode");
		faults.removeIf(fault -> begin != null && Store.text(fault, "tcReportTime").compareTo(begin) < 0
				|| end != null && Store.text(fault, "tcReportTime").compareTo(end) > 0
				|| code != null && !code.equals(Store.text(fault, "tcCode")));
		return BackendServer.page(request, faults, "troubleCodeList", 10, "暂无记录");
	}

	static JsonObject onlineBookingHis(Request request, Store store) throws CommandException {
		String objId = ownCar(request, store, request.required("objId"));
		return BackendServer.page(request, select(store, BOOKINGS, "objId", objId, null, "bookDate"), "onlineBookingHisList", 10, "暂无记录");
	}
}
