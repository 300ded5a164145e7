// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * VIP card, message and pick-me-up commands. The data are the seed's "vipLevels" (with their
 * services and score range), "vipScoreRules", "vipLeagueMembers" (the levels they serve, comma-joined),
 * "vipScoreBills" (per cardId; the score after each is worked out back from the card's current score),
 * "msgRemind" (a car's message switches by alarm code; an absent one is off), "messages" (per userId)
 * and "pickMeUps". A pick-me-up request (askUserId asks userId, with the vehicle and the point to be
 * picked up at) sends the asked user a message of type PICK_ME_UP_TYPE carrying its recdId; the answer
 * sends the asking user one without it. Lists page by pageNo (from 0) and pageSize or onePageNum.
 */
final class VipMessageCommands {
	static final String MESSAGES = "messages";
	static final String PICK_ME_UPS = "pickMeUps";
	/** One of the app's "温馨提醒" type codes. */
	static final String PICK_ME_UP_TYPE = "26";

	private VipMessageCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("vipLevelServiceList", VipMessageCommands::vipLevelServiceList);
		commands.put("vipLeagueMemberList", VipMessageCommands::vipLeagueMemberList);
		commands.put("vipScoreBillingList", VipMessageCommands::vipScoreBillingList);
		commands.put("vipCardDescription", VipMessageCommands::vipCardDescription);
		commands.put("getMsgRemind", VipMessageCommands::getMsgRemind);
		commands.put("switchMsgRemind", VipMessageCommands::switchMsgRemind);
		commands.put("msgListPage", VipMessageCommands::msgListPage);
		commands.put("searchUserOrVeh", VipMessageCommands::searchUserOrVeh);
		commands.put("pickMeUp", VipMessageCommands::pickMeUp);
		commands.put("pickMeUpList", VipMessageCommands::pickMeUpList);
		commands.put("pickMeUpDetail", VipMessageCommands::pickMeUpDetail);
		commands.put("echoPickMeUp", VipMessageCommands::echoPickMeUp);
		commands.put("cleanPickMeUp", VipMessageCommands::cleanPickMeUp);
	}

	/** The services of a level, each with a listId made of the level and its place. */
	static JsonObject vipLevelServiceList(Request request, Store store) throws CommandException {
		String levelId = request.required("levelId");
		JsonArray services = level(store, levelId).getAsJsonArray("services");
		List<JsonObject> rows = new ArrayList<>();
		for (int i = 0; i < services.size(); i++) {
			JsonObject row = new JsonObject();
			row.addProperty("listId", levelId + "-" + (i + 1));
			row.addProperty("levelId", levelId);
			row.addProperty("serviceName", services.get(i).getAsString());
			rows.add(row);
		}
		return BackendServer.page(request, rows, "list", 10, "暂无数据");
	}

	/** The member stores that serve the level, with their services. */
	static JsonObject vipLeagueMemberList(Request request, Store store) throws CommandException {
		String levelId = request.required("levelId");
		level(store, levelId);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject member : records(store, "vipLeagueMembers", null, null)) {
			if (!Arrays.asList(Store.text(member, "levels").split(",")).contains(levelId)) {
				continue;
			}
			JsonObject row = copy(member, "storeId", "storeName", "address", "longitude", "latitude", "contactPerson",
					"contactPhone", "fixPhone", "logoUrl");
			JsonArray services = new JsonArray();
			for (String name : Store.text(member, "services").split(",")) {
				JsonObject service = new JsonObject();
				service.addProperty("listId", String.valueOf(services.size() + 1));
				service.addProperty("serviceName", name);
				services.add(service);
			}
			row.add("serviceList", services);
			rows.add(row);
		}
		return BackendServer.page(request, rows, "list", 10, "暂无数据");
	}

	/** The card's score bills, newest first; cardId and accountId must name the same card. */
	static JsonObject vipScoreBillingList(Request request, Store store) throws CommandException {
		String cardId = request.required("cardId");
		String accountId = request.required("accountId");
		JsonObject card = store.find(HomeCommands.VIP_CARDS, "cardId", cardId);
		if (card == null || !accountId.equals(Store.text(card, "scoreAccountId"))) {
			throw CommandException.failed("会员卡不存在: " + cardId);
		}
		List<JsonObject> bills = records(store, "vipScoreBills", "cardId", cardId);
		bills.sort(Comparator.comparing((JsonObject bill) -> Store.text(bill, "recordTime")).reversed());
		int score = Integer.parseInt(Store.text(card, "currentScore"));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject bill : bills) {
			JsonObject row = copy(bill, "billingId", "cardId", "tradeName", "recordTime", "amount");
			row.addProperty("accountId", accountId);
			row.addProperty("cardNo", Store.text(card, "cardNo"));
			row.addProperty("currentScore", String.valueOf(score));
			score -= Integer.parseInt(Store.text(bill, "amount"));
			rows.add(row);
		}
		return BackendServer.page(request, rows, "list", 10, "暂无数据");
	}

	/** The levels, the score rules and the user's card (its fields empty when the user has none). */
	static JsonObject vipCardDescription(Request request, Store store) throws CommandException {
		JsonObject account = account(store, request.required("userId"));
		JsonObject card = store.find(HomeCommands.VIP_CARDS, "userId", Store.text(account, "userId"));
		JsonObject detail = copy(card != null ? card : new JsonObject(), "operatorCorpId", "levelId", "levelName",
				"cardId", "cardNo", "totalScore");
		detail.addProperty("realName", Store.text(account, "realName"));
		JsonArray levels = new JsonArray();
		for (JsonObject level : records(store, "vipLevels", null, null)) {
			levels.add(copy(level, "levelId", "levelName", "scoreRange"));
		}
		detail.add("levelList", levels);
		detail.add("scoreTradeList", store.list("vipScoreRules"));
		return BackendServer.ok("", detail);
	}

	/** The signed-in user's car's message switches; existsContract is the car's. */
	static JsonObject getMsgRemind(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(request, store);
		JsonArray services = new JsonArray();
		for (JsonObject remind : records(store, "msgRemind", "vehicleId", Store.text(car, "objId"))) {
			JsonObject service = copy(remind, "serviceId", "attributeValue");
			service.addProperty("attributeName", "IS_SEND_MSG");
			services.add(service);
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("existsContract", Store.text(car, "existsContract"));
		detail.add("serviceAttrList", services);
		return BackendServer.ok("", detail);
	}

	/** Sets the switches in serviceAttrList (serviceId, attributeValue "0" or "1") on the car. */
	static JsonObject switchMsgRemind(Request request, Store store) throws CommandException {
		String vehicleId = Store.text(ownCar(request, store), "objId");
		JsonElement list = request.params.get("serviceAttrList");
		if (list == null || !list.isJsonArray() || list.getAsJsonArray().isEmpty()) {
			throw CommandException.badParam("serviceAttrList");
		}
		for (JsonElement element : list.getAsJsonArray()) {
			JsonObject service = element.getAsJsonObject();
			String serviceId = Store.text(service, "serviceId");
			String value = Store.text(service, "attributeValue");
			if (serviceId.isEmpty() || !value.matches("[01]")) {
				throw CommandException.badParam("serviceAttrList");
			}
			List<JsonObject> found = records(store, "msgRemind", "vehicleId", vehicleId);
			found.removeIf(remind -> !serviceId.equals(Store.text(remind, "serviceId")));
			JsonObject remind = found.isEmpty() ? new JsonObject() : found.get(0);
			if (found.isEmpty()) {
				remind.addProperty("vehicleId", vehicleId);
				remind.addProperty("serviceId", serviceId);
				store.list("msgRemind").add(remind);
			}
			remind.addProperty("attributeValue", value);
		}
		return BackendServer.ok("设置成功", null);
	}

	/** The user's messages of the msgType codes (comma-joined), newest first. */
	static JsonObject msgListPage(Request request, Store store) throws CommandException {
		String userId = Store.text(account(store, request.required("userId")), "userId");
		List<String> types = Arrays.asList(request.required("msgType").split(","));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject message : records(store, MESSAGES, "userId", userId)) {
			if (types.contains(Store.text(message, "msgType"))) {
				rows.add(copy(message, "msgId", "msgType", "title", "content", "sendTime", "vehicleId", "lpno", "recdId"));
			}
		}
		rows.sort(Comparator.comparing((JsonObject message) -> Store.text(message, "sendTime")).reversed());
		return BackendServer.page(request, rows, "msgList", 10, "暂无数据");
	}

	/**
	 * Users whose realName contains the name (one row a car, or one without a car), or the cars
	 * whose plate contains lpno. One of the two is needed.
	 */
	static JsonObject searchUserOrVeh(Request request, Store store) throws CommandException {
		String name = request.optional("realName");
		String plate = request.optional("lpno");
		if (name == null && plate == null) {
			throw CommandException.failed("请输入姓名或车牌号");
		}
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject account : records(store, AccountCommands.ACCOUNTS, null, null)) {
			if (name != null && !Store.text(account, "realName").contains(name)) {
				continue;
			}
			JsonArray cars = HomeCommands.carsOf(store, Store.text(account, "userId"));
			if (name != null && cars.isEmpty()) {
				rows.add(userRow(account, new JsonObject()));
			}
			for (JsonElement car : cars) {
				if (plate == null || Store.text(car.getAsJsonObject(), "lpno").toUpperCase().contains(plate.toUpperCase())) {
					rows.add(userRow(account, car.getAsJsonObject()));
				}
			}
		}
		return BackendServer.page(request, rows, "dataList", 10, "暂无数据");
	}

	/**
	 * receivedUsreId asks userId (and the vehicleId, one of that user's cars, if given) to pick them up
	 * at longitude, latitude and address.
	 */
	static JsonObject pickMeUp(Request request, Store store) throws CommandException {
		JsonObject asker = account(store, request.required("receivedUsreId"));
		String userId = Store.text(account(store, request.required("userId")), "userId");
		JsonObject car = carOf(store, request.optional("vehicleId"), userId);
		JsonObject record = new JsonObject();
		record.addProperty("recdId", store.nextId(PICK_ME_UPS, "recdId"));
		record.addProperty("askUserId", Store.text(asker, "userId"));
		record.addProperty("userId", userId);
		record.addProperty("vehicleId", Store.text(car, "objId"));
		for (String field : new String[] {"longitude", "latitude"}) {
			try {
				record.addProperty(field, String.valueOf(Double.parseDouble(request.required(field))));
			} catch (NumberFormatException e) {
				throw CommandException.badParam(field);
			}
		}
		String address = request.optional("address");
		record.addProperty("address", address != null ? address : "");
		record.addProperty("askTime", now());
		store.list(PICK_ME_UPS).add(record);
		send(store, userId, Store.text(asker, "realName") + "请您去接TA" + (address != null ? "：" + address : ""), car,
				Store.text(record, "recdId"));
		return BackendServer.ok("发送成功", null);
	}

	/** The users (and vehicles) that receivedUsreId asked, newest first. */
	static JsonObject pickMeUpList(Request request, Store store) throws CommandException {
		String askUserId = Store.text(account(store, request.required("receivedUsreId")), "userId");
		List<JsonObject> rows = new ArrayList<>();
		List<JsonObject> asked = records(store, PICK_ME_UPS, "askUserId", askUserId);
		asked.sort(Comparator.comparing((JsonObject record) -> Store.text(record, "askTime")).reversed());
		for (JsonObject record : asked) {
			JsonObject car = store.find(HomeCommands.CARS, "objId", Store.text(record, "vehicleId"));
			rows.add(userRow(account(store, Store.text(record, "userId")), car != null ? car : new JsonObject()));
		}
		return BackendServer.page(request, rows, "dataList", 10, "暂无数据");
	}

	/** Where the asked vehicle is (from) and where to pick up (to). */
	static JsonObject pickMeUpDetail(Request request, Store store) throws CommandException {
		JsonObject record = pickMeUpRecord(store, request);
		JsonObject car = store.find(HomeCommands.CARS, "objId", Store.text(record, "vehicleId"));
		JsonObject detail = new JsonObject();
		detail.addProperty("fromLon", car != null ? Store.text(car, "longitude") : "");
		detail.addProperty("fromLat", car != null ? Store.text(car, "latitude") : "");
		detail.addProperty("toLon", Store.text(record, "longitude"));
		detail.addProperty("toLat", Store.text(record, "latitude"));
		return BackendServer.ok("", detail);
	}

	/** The asked user answers: status "1" goes, "0" does not; the asking user gets a message. */
	static JsonObject echoPickMeUp(Request request, Store store) throws CommandException {
		JsonObject record = pickMeUpRecord(store, request);
		String status = request.required("status");
		if (!status.matches("[01]")) {
			throw CommandException.badParam("status");
		}
		JsonObject account = HomeCommands.signedInAccount(request, store);
		if (!Store.text(account, "userId").equals(Store.text(record, "userId"))) {
			throw CommandException.failed("无权回复该请求");
		}
		JsonObject car = carOf(store, request.optional("vehicleId"), Store.text(record, "userId"));
		record.addProperty("status", status);
		send(store, Store.text(record, "askUserId"), Store.text(account, "realName")
				+ ("1".equals(status) ? "将去接您" : "暂时不能去接您"), car, "");
		return BackendServer.ok("已回复", null);
	}

	/** Deletes the requests that receivedUsreId made. */
	static JsonObject cleanPickMeUp(Request request, Store store) throws CommandException {
		String askUserId = Store.text(account(store, request.required("receivedUsreId")), "userId");
		store.list(PICK_ME_UPS).asList().removeIf(record -> askUserId.equals(Store.text(record.getAsJsonObject(), "askUserId")));
		return BackendServer.ok("历史记录已清除", null);
	}

	/** The records of the kind whose field equals value (all when field is null). */
	static List<JsonObject> records(Store store, String kind, String field, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement element : store.list(kind)) {
			if (field == null || value.equals(Store.text(element.getAsJsonObject(), field))) {
				found.add(element.getAsJsonObject());
			}
		}
		return found;
	}

	static JsonObject copy(JsonObject record, String... fields) {
		JsonObject row = new JsonObject();
		for (String field : fields) {
			row.addProperty(field, Store.text(record, field));
		}
		return row;
	}

	private static JsonObject level(Store store, String levelId) throws CommandException {
		JsonObject level = store.find("vipLevels", "levelId", levelId);
		if (level == null) {
			throw CommandException.failed("会员等级不存在: " + levelId);
		}
		return level;
	}

	private static JsonObject account(Store store, String userId) throws CommandException {
		JsonObject account = store.find(AccountCommands.ACCOUNTS, "userId", userId);
		if (account == null) {
			throw CommandException.failed("用户不存在: " + userId);
		}
		return account;
	}

	/** The signed-in user's car that vehicleId names. */
	private static JsonObject ownCar(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		return carOf(store, request.required("vehicleId"), Store.text(account, "userId"));
	}

	/** The user's car with objId; an empty object when objId is null. */
	private static JsonObject carOf(Store store, String objId, String userId) throws CommandException {
		if (objId == null) {
			return new JsonObject();
		}
		JsonObject car = store.find(HomeCommands.CARS, "objId", objId);
		if (car == null || !userId.equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("车辆不存在: " + objId);
		}
		return car;
	}

	private static JsonObject pickMeUpRecord(Store store, Request request) throws CommandException {
		String recdId = request.required("recdId");
		JsonObject record = store.find(PICK_ME_UPS, "recdId", recdId);
		if (record == null) {
			throw CommandException.failed("接我记录不存在: " + recdId);
		}
		return record;
	}

	private static JsonObject userRow(JsonObject account, JsonObject car) {
		JsonObject row = copy(account, "userId", "realName");
		row.addProperty("vehicleId", Store.text(car, "objId"));
		row.addProperty("lpno", Store.text(car, "lpno"));
		return row;
	}

	/** Adds a pick-me-up message for userId about the car (an empty object for none). */
	private static void send(Store store, String userId, String content, JsonObject car, String recdId) {
		JsonObject message = new JsonObject();
		message.addProperty("msgId", store.nextId(MESSAGES, "msgId"));
		message.addProperty("userId", userId);
		message.addProperty("msgType", PICK_ME_UP_TYPE);
		message.addProperty("title", "接我");
		message.addProperty("content", content);
		message.addProperty("sendTime", now());
		message.addProperty("vehicleId", Store.text(car, "objId"));
		message.addProperty("lpno", Store.text(car, "lpno"));
		message.addProperty("recdId", recdId);
		store.list(MESSAGES).add(message);
	}

	private static String now() {
		return LocalDateTime.now(ZoneId.of("Asia/Shanghai")).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
	}
}
