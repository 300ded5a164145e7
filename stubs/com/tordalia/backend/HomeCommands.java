// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Home page commands: availableObjList, cmsCarouselFigureV1, firstPageData, getLastVehicleExamV1,
 * getVehicleRest, getWeatherAndWashIndex, vipCardInfoQuery. The data are the seed's "cars" (each
 * with its owner's ownerUserId and the fields the app's CarInfo reads), "news" (carousel "1" marks
 * a home page banner), "weather" and "vehicleRest" (per cityId, seven entries from Monday to Sunday),
 * "vehicleExams" (per objId, with examTime) and "vipCards" (per userId). "Today" is the date in
 * China, or the system property backend.today (yyyy-MM-dd) when it is set.
 */
final class HomeCommands {
	static final String CARS = "cars";
	static final String NEWS = "news";
	static final String WEATHER = "weather";
	static final String VEHICLE_REST = "vehicleRest";
	static final String VEHICLE_EXAMS = "vehicleExams";
	static final String VIP_CARDS = "vipCards";

	/** The fields of vipCardInfoQuery's detail (the app's VipCardInfoQueryBean.Detail), all strings. */
	static final String[] VIP_CARD_FIELDS = {
		"operatorId", "operatorCorpId", "operatorDeptId", "realName", "userId", "userName",
		"operatorCorpName", "operatorDeptName", "plateNo", "levelId", "levelName", "cardId", "cardNo",
		"mobile", "address", "reasonId", "currentScore", "totalScore", "scoreAccountId", "balance",
		"savingAccountId", "recordTime", "changeLevelMode",
	};

	private HomeCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("availableObjList", HomeCommands::availableObjList);
		commands.put("cmsCarouselFigureV1", HomeCommands::cmsCarouselFigureV1);
		commands.put("firstPageData", HomeCommands::firstPageData);
		commands.put("getLastVehicleExamV1", HomeCommands::getLastVehicleExamV1);
		commands.put("getVehicleRest", HomeCommands::getVehicleRest);
		commands.put("getWeatherAndWashIndex", HomeCommands::getWeatherAndWashIndex);
		commands.put("vipCardInfoQuery", HomeCommands::vipCardInfoQuery);
	}

	static LocalDate today() {
		String fixed = System.getProperty("backend.today");
		return fixed != null && !fixed.isEmpty() ? LocalDate.parse(fixed) : LocalDate.now(ZoneId.of("Asia/Shanghai"));
	}

	/** The account that the request's auth block (userName, password) names. */
	static JsonObject signedInAccount(Request request, Store store) throws CommandException {
		String userName = request.auth.has("userName") ? request.auth.get("userName").getAsString() : "";
		String password = request.auth.has("password") ? request.auth.get("password").getAsString() : "";
		JsonObject account = userName.isEmpty() ? null : store.find(AccountCommands.ACCOUNTS, "userName", userName);
		if (account == null || !password.equals(Store.text(account, "password"))) {
			throw CommandException.failed("请先登录");
		}
		return account;
	}

	/** The cars whose owner is userId, as the app's CarInfo reads them. */
	static JsonArray carsOf(Store store, String userId) {
		JsonArray cars = new JsonArray();
		for (JsonElement element : store.list(CARS)) {
			JsonObject car = element.getAsJsonObject();
			if (userId.equals(Store.text(car, "ownerUserId"))) {
				JsonObject copy = car.deepCopy();
				copy.remove("ownerUserId");
				cars.add(copy);
			}
		}
		return cars;
	}

	/** The signed-in user's own cars; hasPrivate is 1 when there are any. */
	static JsonObject availableObjList(Request request, Store store) throws CommandException {
		JsonObject account = signedInAccount(request, store);
		JsonArray cars = carsOf(store, Store.text(account, "userId"));
		JsonObject detail = new JsonObject();
		detail.addProperty("hasPrivate", cars.size() > 0 ? 1 : 0);
		detail.add("privateList", cars);
		return BackendServer.ok(cars.size() > 0 ? "共" + cars.size() + "辆车" : "您还没有添加车辆", detail);
	}

	/**
	 * The banners ("news" with carousel "1") of the carrier (carrierId = vspId) and of the car's brand,
	 * plus those that name no carrier or brand, ordered by sortNo. A vehicleId must be a known car.
	 */
	static JsonObject cmsCarouselFigureV1(Request request, Store store) throws CommandException {
		String carrierId = request.optional("carrierId");
		String brandId = request.optional("brandId");
		String vehicleId = request.optional("vehicleId");
		if (vehicleId != null) {
			JsonObject car = store.find(CARS, "objId", vehicleId);
			if (car == null) {
				throw CommandException.failed("车辆不存在: " + vehicleId);
			}
			if (brandId == null) {
				brandId = Store.text(car, "brandId");
			}
		}
		List<JsonObject> banners = new ArrayList<>();
		for (JsonElement element : store.list(NEWS)) {
			JsonObject news = element.getAsJsonObject();
			if (!"1".equals(Store.text(news, "carousel"))) {
				continue;
			}
			String newsVsp = Store.text(news, "vspId");
			String newsBrand = Store.text(news, "brandId");
			if (!newsVsp.isEmpty() && carrierId != null && !newsVsp.equals(carrierId)) {
				continue;
			}
			if (!newsBrand.isEmpty() && !newsBrand.equals(brandId)) {
				continue;
			}
			banners.add(news);
		}
		banners.sort(Comparator.comparingInt(news -> parseInt(Store.text(news, "sortNo"), Integer.MAX_VALUE)));
		JsonArray dataList = new JsonArray();
		for (JsonObject news : banners) {
			JsonObject item = new JsonObject();
			for (String field : new String[] {"infoId", "infoTypeId", "infoTitle", "largeImgUrl", "smallImgUrl", "publishTime"}) {
				item.addProperty(field, Store.text(news, field));
			}
			dataList.add(item);
		}
		JsonObject detail = new JsonObject();
		detail.add("dataList", dataList);
		return BackendServer.ok(dataList.size() > 0 ? "" : "暂无资讯", detail);
	}

	/**
	 * Weather, restriction and the car's last exam in one reply. A part that cannot be had (unknown
	 * city, no car or not the user's car) is left out, and the app then asks for it alone.
	 */
	static JsonObject firstPageData(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		if (store.find(AccountCommands.ACCOUNTS, "userId", userId) == null) {
			throw CommandException.failed("用户不存在: " + userId);
		}
		JsonObject detail = new JsonObject();
		JsonObject city = findCity(store, request.optional("cityId"), request.optional("cityName"));
		if (city != null) {
			JsonObject weather = weatherOf(store, city);
			if (weather != null) {
				detail.add("getWeatherAndWashIndex", weather);
			}
			JsonObject rest = restOf(store, city);
			if (rest != null) {
				detail.add("getVehicleRest", rest);
			}
		}
		String objId = request.optional("objId");
		JsonObject car = objId == null ? null : store.find(CARS, "objId", objId);
		if (car != null && userId.equals(Store.text(car, "ownerUserId"))) {
			detail.add("getLastVehicleExamV1", lastExamOf(store, objId));
		}
		return BackendServer.ok("", detail);
	}

	/**
	 * The signed-in user's car's last exam. A car without exams gets examResultType "0". Failures
	 * carry an empty detail, which the home page shows as no result.
	 */
	static JsonObject getLastVehicleExamV1(Request request, Store store) throws CommandException {
		String objId = request.required("objId");
		JsonObject account = signedInAccount(request, store);
		JsonObject car = store.find(CARS, "objId", objId);
		if (car == null) {
			return failedWithDetail("车辆不存在: " + objId);
		}
		if (!Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
			return failedWithDetail("无权查看该车辆");
		}
		return BackendServer.ok("", lastExamOf(store, objId));
	}

	/** The city's driving restriction for today's weekday. */
	static JsonObject getVehicleRest(Request request, Store store) throws CommandException {
		JsonObject city = requireCity(store, request);
		JsonObject rest = restOf(store, city);
		if (rest == null) {
			throw CommandException.failed("暂无" + Store.text(city, "cityName") + "的限行信息");
		}
		return BackendServer.ok("", rest);
	}

	/** The city's weather today and the wash index worked out from today's and tomorrow's weather. */
	static JsonObject getWeatherAndWashIndex(Request request, Store store) throws CommandException {
		JsonObject city = requireCity(store, request);
		JsonObject weather = weatherOf(store, city);
		if (weather == null) {
			throw CommandException.failed("暂无" + Store.text(city, "cityName") + "的天气信息");
		}
		return BackendServer.ok("", weather);
	}

	/**
	 * The user's VIP card, with the account's name and mobile where the card has none. No card or an
	 * unknown user fails with an empty detail, which the app caches as "no card".
	 */
	static JsonObject vipCardInfoQuery(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		JsonObject account = store.find(AccountCommands.ACCOUNTS, "userId", userId);
		if (account == null) {
			return failedWithDetail("用户不存在: " + userId);
		}
		JsonObject card = store.find(VIP_CARDS, "userId", userId);
		if (card == null) {
			return failedWithDetail("您还没有会员卡");
		}
		JsonObject detail = new JsonObject();
		for (String field : VIP_CARD_FIELDS) {
			detail.addProperty(field, Store.text(card, field));
		}
		for (String field : new String[] {"userName", "realName", "mobile"}) {
			if (Store.text(card, field).isEmpty()) {
				detail.addProperty(field, Store.text(account, field));
			}
		}
		detail.addProperty("userId", userId);
		return BackendServer.ok("", detail);
	}

	private static JsonObject failedWithDetail(String resultNote) {
		JsonObject reply = BackendServer.error(BackendServer.RESULT_FAILED, resultNote);
		reply.add("detail", new JsonObject());
		return reply;
	}

	/** The city that cityId names, or else cityName: an id, a name, or an address containing the name. */
	static JsonObject findCity(Store store, String cityId, String cityName) {
		if (cityId != null) {
			return store.find("cities", "cityId", cityId);
		}
		if (cityName == null) {
			return null;
		}
		JsonObject byId = store.find("cities", "cityId", cityName);
		if (byId != null) {
			return byId;
		}
		JsonObject best = null;
		int bestLength = 0;
		for (JsonElement element : store.list("cities")) {
			JsonObject city = element.getAsJsonObject();
			String name = Store.text(city, "cityName");
			String shortName = name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
			if (!shortName.isEmpty() && cityName.contains(shortName) && shortName.length() > bestLength) {
				best = city;
				bestLength = shortName.length();
			}
		}
		return best;
	}

	private static JsonObject requireCity(Store store, Request request) throws CommandException {
		String cityId = request.optional("cityId");
		String cityName = request.optional("cityName");
		if (cityId == null && cityName == null) {
			throw CommandException.badParam("cityName");
		}
		JsonObject city = findCity(store, cityId, cityName);
		if (city == null) {
			throw CommandException.failed("暂不支持该城市: " + (cityId != null ? cityId : cityName));
		}
		return city;
	}

	/** Monday is 0, Sunday 6. */
	private static int weekdayIndex(LocalDate date) {
		return date.getDayOfWeek().getValue() - 1;
	}

	/** The getWeatherAndWashIndex detail for today, or null when the city has no weather. */
	static JsonObject weatherOf(Store store, JsonObject city) {
		JsonObject record = store.find(WEATHER, "cityId", Store.text(city, "cityId"));
		if (record == null || record.getAsJsonArray("week") == null || record.getAsJsonArray("week").size() != 7) {
			return null;
		}
		JsonArray week = record.getAsJsonArray("week");
		LocalDate date = today();
		JsonObject todayWeather = week.get(weekdayIndex(date)).getAsJsonObject();
		JsonObject tomorrowWeather = week.get(weekdayIndex(date.plusDays(1))).getAsJsonObject();
		JsonObject today = new JsonObject();
		today.addProperty("date", date.toString());
		today.addProperty("img", Store.text(todayWeather, "img"));
		today.addProperty("weather", Store.text(todayWeather, "weather"));
		today.addProperty("temp", Store.text(todayWeather, "temp"));
		today.addProperty("washIndex", washIndex(parseInt(Store.text(todayWeather, "img"), 2),
				parseInt(Store.text(tomorrowWeather, "img"), 2)));
		JsonObject detail = new JsonObject();
		detail.addProperty("cityId", Store.text(city, "cityId"));
		detail.addProperty("city", Store.text(city, "cityName"));
		detail.add("today", today);
		return detail;
	}

	/**
	 * Weather codes: 0 sunny, 1 cloudy, 2 overcast, 3 and up rain or snow. Rain or snow today makes
	 * washing unwise, rain or snow tomorrow rather unwise; a grey sky is rather fine, sun is fine. An
	 * unknown code counts as overcast.
	 */
	static String washIndex(int today, int tomorrow) {
		if (today >= 3) {
			return "不宜洗车";
		}
		if (tomorrow >= 3) {
			return "较不宜洗车";
		}
		return today == 0 ? "适宜洗车" : "较适宜洗车";
	}

	/** The getVehicleRest detail for today, or null when the city has no restriction rules. */
	static JsonObject restOf(Store store, JsonObject city) {
		JsonObject record = store.find(VEHICLE_REST, "cityId", Store.text(city, "cityId"));
		if (record == null || record.getAsJsonArray("tails") == null || record.getAsJsonArray("tails").size() != 7) {
			return null;
		}
		LocalDate date = today();
		JsonElement tails = record.getAsJsonArray("tails").get(weekdayIndex(date));
		String tail = tails == null || tails.isJsonNull() ? "" : tails.getAsString();
		JsonObject detail = new JsonObject();
		detail.addProperty("cityId", Store.text(city, "cityId"));
		detail.addProperty("city", Store.text(city, "cityName"));
		detail.addProperty("date", date.toString());
		detail.addProperty("tails", tail);
		detail.addProperty("restLicense", tail.isEmpty() ? "今日不限行" : "限行尾号 " + tail);
		return detail;
	}

	/** The car's latest exam (by examTime) as the app reads it; examResultType "0" when it has none. */
	static JsonObject lastExamOf(Store store, String objId) {
		JsonObject last = null;
		for (JsonElement element : store.list(VEHICLE_EXAMS)) {
			JsonObject exam = element.getAsJsonObject();
			if (objId.equals(Store.text(exam, "objId"))
					&& (last == null || Store.text(exam, "examTime").compareTo(Store.text(last, "examTime")) > 0)) {
				last = exam;
			}
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("objId", objId);
		if (last == null) {
			detail.addProperty("examResultType", "0");
			detail.addProperty("examScore", "");
			detail.addProperty("examTime", "");
			detail.addProperty("note", "暂无检测记录");
			detail.addProperty("carbonEmission", "");
		} else {
			detail.addProperty("examResultType", "1");
			for (String field : new String[] {"examScore", "examTime", "note", "carbonEmission"}) {
				detail.addProperty(field, Store.text(last, field));
			}
		}
		return detail;
	}

	private static int parseInt(String text, int fallback) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}
}
