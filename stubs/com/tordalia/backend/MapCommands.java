// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Map commands: public and granted cars (findVehicleList, findVehicleListByPoint, searchVehicle,
 * grantToMeVehicleList), positions and tracks (getPosition, segTrackData, shareTrack), insurers,
 * rescue and places near a point (vehicleDangerCorpList, resuceOrgList, POISearchDistance) and
 * coordinateChange. The data are the seed's "mapVehicles" (other owners' cars: "ispublic" 1 shows
 * a car to all, "grantedTo" lists the users it is granted to), "tracks" (a car's trip as times of
 * day, laid on each day asked for, with its fuel rate and price), "dangerCorps" (insurers and their
 * outlets), "rescueOrgs" and "pois". Near means within NEARBY_METRES (great-circle), nearest first.
 */
final class MapCommands {
	static final String MAP_VEHICLES = "mapVehicles";
	static final double NEARBY_METRES = 50_000;
	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private MapCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("findVehicleList", MapCommands::findVehicleList);
		commands.put("findVehicleListByPoint", MapCommands::findVehicleListByPoint);
		commands.put("searchVehicle", MapCommands::searchVehicle);
		commands.put("grantToMeVehicleList", MapCommands::grantToMeVehicleList);
		commands.put("getPosition", MapCommands::getPosition);
		commands.put("segTrackData", MapCommands::segTrackData);
		commands.put("shareTrack", MapCommands::shareTrack);
		commands.put("vehicleDangerCorpList", MapCommands::vehicleDangerCorpList);
		commands.put("resuceOrgList", MapCommands::resuceOrgList);
		commands.put("POISearchDistance", MapCommands::POISearchDistance);
		commands.put("coordinateChange", MapCommands::coordinateChange);
	}

	/** Public cars inside the rectangle from (leftLatitude, leftLongitude) to (rightLatitude, rightLongitude). */
	static JsonObject findVehicleList(Request request, Store store) throws CommandException {
		double south = number(request, "leftLatitude"), west = number(request, "leftLongitude");
		double north = number(request, "rightLatitude"), east = number(request, "rightLongitude");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject car : records(store, MAP_VEHICLES)) {
			double latitude = car.get("latitude").getAsDouble(), longitude = car.get("longitude").getAsDouble();
			if (isPublic(car) && latitude >= south && latitude <= north && longitude >= west && longitude <= east)
				found.add(vehicle(car));
		}
		return BackendServer.page(request, found, "dataList", 20, "暂无数据");
	}

	/** Public cars near the point, with their distance in metres. */
	static JsonObject findVehicleListByPoint(Request request, Store store) throws CommandException {
		double latitude = number(request, "latitude"), longitude = number(request, "longitude");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject car : records(store, MAP_VEHICLES))
			if (isPublic(car))
				found.add(vehicle(car));
		return BackendServer.page(request, near(found, latitude, longitude, NEARBY_METRES), "dataList", 20, "暂无数据");
	}

	/** Public cars whose plate contains licensePlateNo. */
	static JsonObject searchVehicle(Request request, Store store) throws CommandException {
		String plate = request.required("licensePlateNo").toUpperCase(Locale.ROOT);
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject car : records(store, MAP_VEHICLES))
			if (isPublic(car) && Store.text(car, "licensePlateNo").toUpperCase(Locale.ROOT).contains(plate))
				found.add(vehicle(car));
		return BackendServer.page(request, found, "dataList", 20, "暂无数据");
	}

	/** The cars granted to the signed-in user; with a point, their distance and nearest first. */
	static JsonObject grantToMeVehicleList(Request request, Store store) throws CommandException {
		String userId = Store.text(HomeCommands.signedInAccount(request, store), "userId");
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject car : records(store, MAP_VEHICLES))
			if (isGrantedTo(car, userId))
				found.add(vehicle(car));
		if (request.optional("latitude") != null || request.optional("longitude") != null)
			found = near(found, number(request, "latitude"), number(request, "longitude"), Double.MAX_VALUE);
		return BackendServer.page(request, found, "dataList", 20, "暂无数据");
	}

	/** Where the car was at time (now when absent): its last track point by then that day, else its last known place. */
	static JsonObject getPosition(Request request, Store store) throws CommandException {
		JsonObject car = visibleCar(request, store, "objId");
		String time = request.optional("time");
		LocalDateTime at = time == null ? LocalDateTime.now() : parseTime(time, "time");
		JsonObject detail = new JsonObject();
		detail.addProperty("latitude", Store.text(car, "latitude"));
		detail.addProperty("longitude", Store.text(car, "longitude"));
		detail.addProperty("posTime", Store.text(car, "posTime"));
		List<JsonObject> points = trackPoints(store, Store.text(car, "objId"), at.toLocalDate().atStartOfDay(), at);
		if (!points.isEmpty()) {
			JsonObject last = points.get(points.size() - 1);
			for (String field : new String[] {"latitude", "longitude", "posTime"})
				detail.addProperty(field, Store.text(last, field));
		}
		return BackendServer.ok("", detail);
	}

	/** The car's track from beginTime to endTime with its mileage, time, speed and fuel. */
	static JsonObject segTrackData(Request request, Store store) throws CommandException {
		JsonObject car = visibleCar(request, store, "objId");
		JsonObject track = store.find("tracks", "objId", Store.text(car, "objId"));
		List<JsonObject> points = trackPoints(store, Store.text(car, "objId"),
				parseTime(request.required("beginTime"), "beginTime"), parseTime(request.required("endTime"), "endTime"));
		if (points.isEmpty())
			throw CommandException.failed("该时段没有行驶轨迹");
		double fuelRate = track.get("fuelPer100km").getAsDouble();
		JsonArray pointdata = new JsonArray();
		double kilometres = 0;
		for (int i = 0; i < points.size(); i++) {
			JsonObject point = points.get(i), previous = points.get(Math.max(0, i - 1));
			double step = metres(previous, point) / 1000;
			long seconds = seconds(previous, point);
			kilometres += step;
			JsonArray row = new JsonArray();
			row.add(point.get("longitude"));
			row.add(point.get("latitude"));
			row.add(round(kilometres));
			row.add(seconds > 0 ? (int) Math.round(step * 3600 / seconds) : 0);
			row.add((int) Math.round(bearing(i > 0 ? previous : point, i > 0 ? point : points.get(Math.min(1, points.size() - 1)))));
			row.add(round(kilometres * fuelRate / 100));
			row.add(i);
			row.add(Store.text(point, "posTime"));
			pointdata.add(row);
		}
		long duration = seconds(points.get(0), points.get(points.size() - 1));
		double fuel = kilometres * fuelRate / 100;
		JsonObject detail = new JsonObject();
		detail.addProperty("totalMileAge", String.format(Locale.ROOT, "%.2f", kilometres));
		detail.addProperty("totalFuelAge", String.format(Locale.ROOT, "%.2f", fuel));
		detail.addProperty("duration", String.format(Locale.ROOT, "%d:%02d:%02d", duration / 3600, duration / 60 % 60, duration % 60));
		detail.addProperty("averageSpeed", String.format(Locale.ROOT, "%.1f", duration > 0 ? kilometres * 3600 / duration : 0));
		detail.addProperty("averageFuel", String.format(Locale.ROOT, "%.1f", fuelRate));
		detail.addProperty("fuelCost", String.format(Locale.ROOT, "%.2f", fuel * track.get("fuelPrice").getAsDouble()));
		detail.add("pointdata", pointdata);
		return BackendServer.ok("", detail);
	}

	/** Keeps a share of the signed-in user's (userId) track of objId from startTime to endTime; its url names it. */
	static JsonObject shareTrack(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		JsonObject car = visibleCar(request, store, "objId");
		if (!userId.equals(Store.text(HomeCommands.signedInAccount(request, store), "userId")))
			throw CommandException.failed("只能分享自己的轨迹");
		String startTime = request.required("startTime"), endTime = request.required("endTime");
		if (trackPoints(store, Store.text(car, "objId"), parseTime(startTime, "startTime"), parseTime(endTime, "endTime")).isEmpty())
			throw CommandException.failed("该时段没有行驶轨迹");
		JsonObject share = new JsonObject();
		share.addProperty("shareId", store.nextId("trackShares", "shareId"));
		share.addProperty("userId", userId);
		share.addProperty("objId", Store.text(car, "objId"));
		share.addProperty("startTime", startTime);
		share.addProperty("endTime", endTime);
		store.list("trackShares").add(share);
		JsonObject detail = new JsonObject();
		detail.addProperty("url", "/trackShare/" + Store.text(share, "shareId"));
		return BackendServer.ok("", detail);
	}

	/** Insurers with outlets near the point, each with those outlets (distance in km), nearest first. */
	static JsonObject vehicleDangerCorpList(Request request, Store store) throws CommandException {
		double latitude = number(request, "latitude"), longitude = number(request, "longitude");
		List<JsonObject> corps = new ArrayList<>();
		for (JsonObject corp : records(store, "dangerCorps")) {
			List<JsonObject> outlets = new ArrayList<>();
			for (JsonElement outlet : corp.getAsJsonArray("outlets"))
				outlets.add(outlet.getAsJsonObject().deepCopy());
			outlets = kilometresText(near(outlets, latitude, longitude, NEARBY_METRES));
			if (outlets.isEmpty())
				continue;
			JsonObject item = corp.deepCopy();
			item.remove("outlets");
			item.add("poiArray", array(outlets));
			item.addProperty("distance", outlets.get(0).get("distance").getAsDouble());
			corps.add(item);
		}
		corps.sort(Comparator.comparingDouble(corp -> corp.get("distance").getAsDouble()));
		JsonObject detail = new JsonObject();
		detail.add("dataList", array(corps));
		return BackendServer.ok(corps.isEmpty() ? "附近没有保险网点" : "", detail);
	}

	/** Rescue organisations (of carrierDeptId when given) near the car vehicleId, else near the signed-in user's city. */
	static JsonObject resuceOrgList(Request request, Store store) throws CommandException {
		JsonObject place = request.optional("vehicleId") != null ? visibleCar(request, store, "vehicleId")
				: HomeCommands.signedInAccount(request, store);
		String deptId = request.optional("carrierDeptId");
		List<JsonObject> orgs = new ArrayList<>();
		for (JsonObject org : records(store, "rescueOrgs"))
			if (deptId == null || deptId.equals(Store.text(org, "deptId")))
				orgs.add(org.deepCopy());
		orgs = kilometresText(near(orgs, number(place, "latitude"), number(place, "longitude"), NEARBY_METRES));
		JsonObject detail = new JsonObject();
		detail.add("resuceOrgList", array(orgs));
		return BackendServer.ok(orgs.isEmpty() ? "附近没有救援网点" : "", detail);
	}

	/** Places of the category near the point (distance in km), page by page. */
	static JsonObject POISearchDistance(Request request, Store store) throws CommandException {
		double latitude = number(request, "latitude"), longitude = number(request, "longitude");
		String category = request.required("category");
		List<JsonObject> pois = new ArrayList<>();
		for (JsonObject poi : records(store, "pois"))
			if (category.equals(Store.text(poi, "category")))
				pois.add(poi.deepCopy());
		return BackendServer.page(request, kilometresText(near(pois, latitude, longitude, NEARBY_METRES)), "POIArray", 20, "暂无数据");
	}

	/** The points of "coordinate" from fromCoordinate to toCoordinate ("google" or "gaode": GCJ-02; "baidu": BD-09). */
	static JsonObject coordinateChange(Request request, Store store) throws CommandException {
		boolean from = baidu(request.required("fromCoordinate")), to = baidu(request.required("toCoordinate"));
		JsonElement given = request.params.get("coordinate");
		if (given == null || !given.isJsonArray() || given.getAsJsonArray().isEmpty())
			throw CommandException.badParam("coordinate");
		JsonArray coordinate = new JsonArray();
		for (JsonElement element : given.getAsJsonArray()) {
			if (!element.isJsonObject())
				throw CommandException.badParam("coordinate");
			double latitude = number(element.getAsJsonObject(), "latitude"), longitude = number(element.getAsJsonObject(), "longitude");
			if (from != to) {
				// The usual conversion between the two: a small turn and stretch about the origin, plus a shift.
				double x = from ? longitude - 0.0065 : longitude, y = from ? latitude - 0.006 : latitude;
				double sign = from ? -1 : 1, k = Math.PI * 3000 / 180;
				double z = Math.sqrt(x * x + y * y) + sign * 0.00002 * Math.sin(y * k);
				double theta = Math.atan2(y, x) + sign * 0.000003 * Math.cos(x * k);
				longitude = z * Math.cos(theta) + (from ? 0 : 0.0065);
				latitude = z * Math.sin(theta) + (from ? 0 : 0.006);
			}
			JsonObject point = new JsonObject();
			point.addProperty("latitude", latitude);
			point.addProperty("longitude", longitude);
			coordinate.add(point);
		}
		JsonObject detail = new JsonObject();
		detail.add("coordinate", coordinate);
		return BackendServer.ok("", detail);
	}

	private static boolean baidu(String system) throws CommandException {
		if (system.equals("baidu"))
			return true;
		if (system.equals("google") || system.equals("gaode"))
			return false;
		throw CommandException.failed("不支持的坐标系: " + system);
	}

	// ---- cars and tracks

	private static boolean isPublic(JsonObject car) {
		return "1".equals(Store.text(car, "ispublic"));
	}

	private static boolean isGrantedTo(JsonObject car, String userId) {
		JsonArray grantedTo = car.getAsJsonArray("grantedTo");
		return grantedTo != null && grantedTo.contains(new JsonPrimitive(userId));
	}

	/** A car as the app's VehicleListBean.Vehicle reads it. */
	private static JsonObject vehicle(JsonObject car) {
		JsonObject vehicle = car.deepCopy();
		vehicle.remove("ispublic");
		vehicle.remove("grantedTo");
		return vehicle;
	}

	/** The signed-in user's own car, or a car granted to him, that the param names (as objId). */
	private static JsonObject visibleCar(Request request, Store store, String param) throws CommandException {
		String objId = request.required(param);
		String userId = Store.text(HomeCommands.signedInAccount(request, store), "userId");
		JsonObject own = store.find(HomeCommands.CARS, "objId", objId);
		if (own != null && userId.equals(Store.text(own, "ownerUserId")))
			return own;
		JsonObject granted = store.find(MAP_VEHICLES, "vehicleId", objId);
		if (granted != null && isGrantedTo(granted, userId)) {
			JsonObject car = granted.deepCopy();
			car.addProperty("objId", objId);
			return car;
		}
		throw CommandException.failed(own == null && granted == null ? "车辆不存在: " + objId : "无权查看该车辆");
	}

	/** The car's trip laid on each day from begin to end, the points between them in order, each with its posTime. */
	private static List<JsonObject> trackPoints(Store store, String objId, LocalDateTime begin, LocalDateTime end) {
		List<JsonObject> points = new ArrayList<>();
		JsonObject track = store.find("tracks", "objId", objId);
		if (track == null)
			return points;
		for (LocalDate day = begin.toLocalDate(); !day.isAfter(end.toLocalDate()); day = day.plusDays(1)) {
			for (JsonElement element : track.getAsJsonArray("points")) {
				JsonArray seed = element.getAsJsonArray();
				LocalDateTime at = day.atTime(LocalTime.parse(seed.get(0).getAsString()));
				if (at.isBefore(begin) || at.isAfter(end))
					continue;
				JsonObject point = new JsonObject();
				point.addProperty("posTime", at.format(TIME));
				point.add("longitude", seed.get(1));
				point.add("latitude", seed.get(2));
				points.add(point);
			}
		}
		return points;
	}

	private static LocalDateTime parseTime(String text, String param) throws CommandException {
		try {
			return LocalDateTime.parse(text, TIME);
		} catch (DateTimeParseException e) {
			throw CommandException.badParam(param);
		}
	}

	private static long seconds(JsonObject from, JsonObject to) {
		return Duration.between(LocalDateTime.parse(Store.text(from, "posTime"), TIME),
				LocalDateTime.parse(Store.text(to, "posTime"), TIME)).getSeconds();
	}

	/** Heading from one point to the next in degrees, clockwise from north. */
	private static double bearing(JsonObject from, JsonObject to) {
		double lat1 = Math.toRadians(from.get("latitude").getAsDouble()), lat2 = Math.toRadians(to.get("latitude").getAsDouble());
		double dLng = Math.toRadians(to.get("longitude").getAsDouble() - from.get("longitude").getAsDouble());
		double degrees = Math.toDegrees(Math.atan2(Math.sin(dLng) * Math.cos(lat2),
				Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng)));
		return (degrees + 360) % 360;
	}

	// ---- distances and pages

	/** Great-circle distance in metres. */
	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6_371_000 * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	private static double metres(JsonObject from, JsonObject to) {
		return metres(from.get("latitude").getAsDouble(), from.get("longitude").getAsDouble(),
				to.get("latitude").getAsDouble(), to.get("longitude").getAsDouble());
	}

	/** The records within range metres of the point, nearest first, each given its "distance" in metres. */
	private static List<JsonObject> near(List<JsonObject> records, double latitude, double longitude, double range) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonObject record : records) {
			double distance = metres(latitude, longitude, record.get("latitude").getAsDouble(), record.get("longitude").getAsDouble());
			if (distance <= range) {
				record.addProperty("distance", Math.round(distance));
				found.add(record);
			}
		}
		found.sort(Comparator.comparingDouble(record -> record.get("distance").getAsDouble()));
		return found;
	}

	/** Turns each record's distance into kilometres as text ("1.2"), the form the place lists show. */
	private static List<JsonObject> kilometresText(List<JsonObject> records) {
		for (JsonObject record : records)
			record.addProperty("distance", String.format(Locale.ROOT, "%.1f", record.get("distance").getAsDouble() / 1000));
		return records;
	}

	private static JsonArray array(List<JsonObject> items) {
		JsonArray array = new JsonArray();
		items.forEach(array::add);
		return array;
	}

	private static List<JsonObject> records(Store store, String kind) {
		List<JsonObject> records = new ArrayList<>();
		for (JsonElement element : store.list(kind))
			records.add(element.getAsJsonObject());
		return records;
	}

	private static double number(Request request, String name) throws CommandException {
		try {
			return Double.parseDouble(request.required(name));
		} catch (NumberFormatException e) {
			throw CommandException.badParam(name);
		}
	}

	private static double number(JsonObject record, String field) throws CommandException {
		try {
			return Double.parseDouble(Store.text(record, field));
		} catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
			throw CommandException.badParam(field);
		}
	}

	private static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}
}
