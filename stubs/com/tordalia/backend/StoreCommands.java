// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 4S store services: getAccessToken, storeList, cmsGetCityStore, cityTreeByHotPoint, sosDeptList,
 * vehicleComplain, gidAppSuggest, indVecMStatusList, vecMaintainGuide. The data are the seed's
 * "stores" (storeId is the cars' authId and the carrierDeptId of the city store lists; vspId the
 * carrier, corpId the company, cityId the city), "cities" (each with its firstLetter), "sosDepts"
 * (service companies by type, with their position), "maintainPlans" (per objId: the last
 * maintenance and the intervals), "maintainGuides" (per productId, "" for every car); complaints
 * and suggestions go to "complaints" and "suggestions". queryStaffList answers from "advisers" (each
 * store's staff by storeId, with their post and postId).
 */
final class StoreCommands {
	static final String STORES = "stores";

	private static final SecureRandom RANDOM = new SecureRandom();

	private StoreCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("getAccessToken", StoreCommands::getAccessToken);
		commands.put("storeList", StoreCommands::storeList);
		commands.put("cmsGetCityStore", StoreCommands::cmsGetCityStore);
		commands.put("cityTreeByHotPoint", StoreCommands::cityTreeByHotPoint);
		commands.put("sosDeptList", StoreCommands::sosDeptList);
		commands.put("vehicleComplain", StoreCommands::vehicleComplain);
		commands.put("gidAppSuggest", StoreCommands::gidAppSuggest);
		commands.put("indVecMStatusList", StoreCommands::indVecMStatusList);
		commands.put("vecMaintainGuide", StoreCommands::vecMaintainGuide);
		commands.put("queryStaffList", StoreCommands::queryStaffList);
	}

	/** A new access token pair for the account whose signin token pair is sent; kept on the account. */
	static JsonObject getAccessToken(Request request, Store store) throws CommandException {
		String token = request.required("authorizedToken");
		String secret = request.required("authorizedTokenSecret");
		JsonObject account = store.find(AccountCommands.ACCOUNTS, "authorizedToken", token);
		if (account == null || !secret.equals(Store.text(account, "authorizedTokenSecret"))) {
			throw CommandException.failed("授权令牌无效");
		}
		account.addProperty("accessToken", randomHex());
		account.addProperty("accessTokenSecret", randomHex());
		JsonObject detail = new JsonObject();
		for (String field : new String[] {"accessToken", "accessTokenSecret", "userId"}) {
			detail.addProperty(field, Store.text(account, field));
		}
		return BackendServer.ok("", detail);
	}

	/** The 4S stores of the company corpId (cityId narrows them when sent). */
	static JsonObject storeList(Request request, Store store) throws CommandException {
		String corpId = request.required("corpId");
		String cityId = request.optional("cityId");
		if (store.find("corps", "corpId", corpId) == null) {
			throw CommandException.failed("公司不存在: " + corpId);
		}
		JsonArray stores = new JsonArray();
		for (JsonObject record : records(store, STORES, "corpId", corpId)) {
			if (cityId != null && !cityId.equals(Store.text(record, "cityId"))) {
				continue;
			}
			JsonObject item = new JsonObject();
			item.addProperty("storeId", Store.text(record, "storeId"));
			item.addProperty("storeName", Store.text(record, "storeName"));
			stores.add(item);
		}
		JsonObject detail = new JsonObject();
		detail.add("storeList", stores);
		return BackendServer.ok("", detail);
	}

	/**
	 * The carrier's stores grouped by city, cities in seed order except that the city of the store
	 * carrierDeptId (the user's store) comes first.
	 */
	static JsonObject cmsGetCityStore(Request request, Store store) throws CommandException {
		String carrierId = request.required("carrierId");
		String carrierDeptId = request.optional("carrierDeptId");
		List<JsonObject> stores = records(store, STORES, "vspId", carrierId);
		if (stores.isEmpty()) {
			throw CommandException.failed("运营商不存在: " + carrierId);
		}
		String firstCity = "";
		if (carrierDeptId != null) {
			JsonObject own = store.find(STORES, "storeId", carrierDeptId);
			if (own == null || !carrierId.equals(Store.text(own, "vspId"))) {
				throw CommandException.failed("4S店不存在: " + carrierDeptId);
			}
			firstCity = Store.text(own, "cityId");
		}
		Map<String, JsonArray> byCity = new LinkedHashMap<>();
		byCity.put(firstCity, new JsonArray());
		for (JsonElement element : store.list("cities")) {
			byCity.putIfAbsent(Store.text(element.getAsJsonObject(), "cityId"), new JsonArray());
		}
		for (JsonObject record : stores) {
			JsonObject item = new JsonObject();
			item.addProperty("carrierDeptId", Store.text(record, "storeId"));
			item.addProperty("carrierDeptName", Store.text(record, "storeName"));
			byCity.computeIfAbsent(Store.text(record, "cityId"), id -> new JsonArray()).add(item);
		}
		JsonArray cityList = new JsonArray();
		for (Map.Entry<String, JsonArray> entry : byCity.entrySet()) {
			JsonObject city = store.find("cities", "cityId", entry.getKey());
			if (entry.getValue().size() > 0 && city != null) {
				JsonObject item = new JsonObject();
				item.addProperty("cityId", entry.getKey());
				item.addProperty("cityName", Store.text(city, "cityName"));
				item.add("storeList", entry.getValue());
				cityList.add(item);
			}
		}
		JsonObject detail = new JsonObject();
		detail.add("cityList", cityList);
		return BackendServer.ok("", detail);
	}

	/**
	 * The cities under their headings: "热门" first (the cities with stores of the carrier vspId, of
	 * any carrier when it is empty), then one group per first letter in alphabetical order.
	 */
	static JsonObject cityTreeByHotPoint(Request request, Store store) {
		String vspId = request.optional("vspId");
		JsonArray hot = new JsonArray();
		Map<String, JsonArray> byLetter = new TreeMap<>();
		for (JsonElement element : store.list("cities")) {
			JsonObject city = element.getAsJsonObject();
			JsonObject item = new JsonObject();
			item.addProperty("cityId", Store.text(city, "cityId"));
			item.addProperty("cityName", Store.text(city, "cityName"));
			for (JsonObject record : records(store, STORES, "cityId", Store.text(city, "cityId"))) {
				if (vspId == null || vspId.equals(Store.text(record, "vspId"))) {
					hot.add(item);
					break;
				}
			}
			byLetter.computeIfAbsent(Store.text(city, "firstLetter"), letter -> new JsonArray()).add(item);
		}
		JsonArray dataList = new JsonArray();
		dataList.add(group("热门", hot));
		byLetter.forEach((letter, cities) -> dataList.add(group(letter, cities)));
		JsonObject detail = new JsonObject();
		detail.add("dataList", dataList);
		return BackendServer.ok("", detail);
	}

	/**
	 * The service companies of the type (cityId and carrierDeptId narrow them when sent), nearest
	 * to latitude/longitude first, with their distance, paged by pageNo (from 0) and pageSize.
	 */
	static JsonObject sosDeptList(Request request, Store store) throws CommandException {
		String type = request.required("type");
		double latitude = number(request, "latitude");
		double longitude = number(request, "longitude");
		String cityId = request.optional("cityId");
		String carrierDeptId = request.optional("carrierDeptId");
		List<JsonObject> depts = new ArrayList<>();
		for (JsonObject dept : records(store, "sosDepts", "type", type)) {
			if ((cityId == null || cityId.equals(Store.text(dept, "cityId")))
					&& (carrierDeptId == null || carrierDeptId.equals(Store.text(dept, "carrierDeptId")))) {
				JsonObject item = dept.deepCopy();
				item.addProperty("meters", distanceMeters(latitude, longitude, item));
				depts.add(item);
			}
		}
		depts.sort((a, b) -> Double.compare(a.get("meters").getAsDouble(), b.get("meters").getAsDouble()));
		for (JsonObject item : depts) {
			double meters = item.remove("meters").getAsDouble();
			item.addProperty("distance", meters < 1000 ? Math.round(meters) + "米" : String.format(java.util.Locale.ROOT, "%.1f公里", meters / 1000));
			for (String field : new String[] {"type", "cityId", "carrierDeptId", "latitude", "longitude"}) {
				item.remove(field);
			}
		}
		return BackendServer.page(request, depts, "deptList", 10, "附近暂无服务商");
	}

	/** Stores a complaint about the signed-in user's car vehicleId. */
	static JsonObject vehicleComplain(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		String vehicleId = request.required("vehicleId");
		JsonObject car = store.find(HomeCommands.CARS, "objId", vehicleId);
		if (car == null || !Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("车辆不存在: " + vehicleId);
		}
		JsonObject complaint = copy(request, "vehicleId", "complainTime", "complainType", "complainTarget", "content");
		complaint.addProperty("complainId", store.nextId("complaints", "complainId"));
		store.list("complaints").add(complaint);
		return BackendServer.ok("投诉已提交", null);
	}

	/** Stores a suggestion about the app from the signed-in user userId. */
	static JsonObject gidAppSuggest(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		if (!Store.text(account, "userId").equals(request.required("userId"))) {
			throw CommandException.failed("用户不存在: " + request.optional("userId"));
		}
		JsonObject suggestion = copy(request, "userId", "suggestTime", "suggestType", "content", "type");
		suggestion.addProperty("suggestId", store.nextId("suggestions", "suggestId"));
		store.list("suggestions").add(suggestion);
		return BackendServer.ok("建议已提交", null);
	}

	/**
	 * The maintenance status of the user's car objId: the days and kilometres left until the next
	 * maintenance, worked out from the last one, the intervals, today and the car's mileage.
	 */
	static JsonObject indVecMStatusList(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		String objId = request.required("objId");
		JsonObject car = store.find(HomeCommands.CARS, "objId", objId);
		if (car == null || !userId.equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("车辆不存在: " + objId);
		}
		JsonArray vehicleList = new JsonArray();
		for (JsonObject plan : records(store, "maintainPlans", "objId", objId)) {
			LocalDate due = LocalDate.parse(Store.text(plan, "lastMaintainTime"))
					.plusDays(plan.get("intervalDays").getAsLong());
			long milesLeft = plan.get("lastMaintainMiles").getAsLong() + plan.get("intervalMiles").getAsLong()
					- car.get("dashboardMileage").getAsLong();
			JsonObject shop = store.find(STORES, "storeId", Store.text(car, "authId"));
			JsonObject item = new JsonObject();
			item.addProperty("maintainDaysLeft", String.valueOf(ChronoUnit.DAYS.between(HomeCommands.today(), due)));
			item.addProperty("maintainMilesLeft", String.valueOf(milesLeft));
			item.addProperty("vendorName", shop == null ? "" : Store.text(shop, "storeName"));
			item.add("lastMaintainItem", items(plan.get("lastItems")));
			item.add("maintainItem", items(plan.get("nextItems")));
			vehicleList.add(item);
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("lpno", Store.text(car, "lpno"));
		detail.addProperty("currentMiles", Store.text(car, "dashboardMileage"));
		detail.add("vehicleList", vehicleList);
		return BackendServer.ok("", detail);
	}

	/** The maintenance advice for every car and for the model productId; a sent store must exist. */
	static JsonObject vecMaintainGuide(Request request, Store store) throws CommandException {
		String authId = request.optional("authId");
		if (authId != null && store.find(STORES, "storeId", authId) == null) {
			throw CommandException.failed("4S店不存在: " + authId);
		}
		String productId = request.optional("productId");
		JsonArray guideList = new JsonArray();
		for (JsonElement element : store.list("maintainGuides")) {
			JsonObject guide = element.getAsJsonObject();
			String forProduct = Store.text(guide, "productId");
			if (forProduct.isEmpty() || forProduct.equals(productId)) {
				JsonObject item = new JsonObject();
				item.addProperty("name", Store.text(guide, "name"));
				item.add("item", guide.get("item"));
				guideList.add(item);
			}
		}
		JsonObject detail = new JsonObject();
		detail.add("guideList", guideList);
		return BackendServer.ok("", detail);
	}

	/** The advisers of the store carrierDeptId, sorted by postId (the app heads each post once). */
	static JsonObject queryStaffList(Request request, Store store) throws CommandException {
		String storeId = request.required("carrierDeptId");
		if (store.find(STORES, "storeId", storeId) == null) {
			throw CommandException.failed("4S店不存在: " + storeId);
		}
		List<JsonObject> advisers = records(store, "advisers", "storeId", storeId);
		advisers.sort(Comparator.comparingLong(adviser -> adviser.get("postId").getAsLong()));
		JsonArray staffList = new JsonArray();
		for (JsonObject adviser : advisers) {
			JsonObject item = adviser.deepCopy();
			item.remove("storeId");
			staffList.add(item);
		}
		JsonObject detail = new JsonObject();
		detail.add("staffList", staffList);
		return BackendServer.ok(staffList.size() == 0 ? "暂无服务顾问" : "", detail);
	}

	private static List<JsonObject> records(Store store, String kind, String field, String value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement element : store.list(kind)) {
			if (value.equals(Store.text(element.getAsJsonObject(), field))) {
				found.add(element.getAsJsonObject());
			}
		}
		return found;
	}

	/** The named params, each required. */
	private static JsonObject copy(Request request, String... names) throws CommandException {
		JsonObject record = new JsonObject();
		for (String name : names) {
			record.addProperty(name, request.required(name));
		}
		return record;
	}

	private static JsonObject group(String heading, JsonArray cities) {
		JsonObject group = new JsonObject();
		group.addProperty("firstLetter", heading);
		group.add("cityList", cities);
		return group;
	}

	private static JsonObject items(JsonElement texts) {
		JsonObject items = new JsonObject();
		items.add("packageDetail", texts == null ? new JsonArray() : texts);
		return items;
	}

	private static double number(Request request, String name) throws CommandException {
		try {
			return Double.parseDouble(request.required(name));
		} catch (NumberFormatException e) {
			throw CommandException.badParam(name);
		}
	}

	/** The great-circle distance from the point to the record's latitude/longitude. */
	private static double distanceMeters(double latitude, double longitude, JsonObject record) {
		double lat1 = Math.toRadians(latitude);
		double lat2 = Math.toRadians(record.get("latitude").getAsDouble());
		double dLat = lat2 - lat1;
		double dLon = Math.toRadians(record.get("longitude").getAsDouble() - longitude);
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static String randomHex() {
		return Long.toHexString(RANDOM.nextLong() | Long.MIN_VALUE);
	}
}
