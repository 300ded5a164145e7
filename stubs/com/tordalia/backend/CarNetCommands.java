// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Car net commands: marqueeInfo (the "marquees" record of the signed-in user's vspId, else the one
 * naming none), userNearby (the seed's "carNetUsers" nearest first from the given point, with
 * their distance in metres), userSearch (those whose userName or nickName holds the userName
 * param and whose lpno holds the lpno param), transformVehiclePublicState (the signed-in owner's
 * car's ispublic, and its serviceTypeDesc from the public message). Lists page by pageNo (from 0)
 * and pageSize. The file server's /file takes a multipart upload (parts "info" and "file"), stores
 * the file in the temp folder and answers with its path as fileUrl and thumbnailUrl; a bad upload
 * gets HTTP 400 with the error reply.
 */
final class CarNetCommands {
	static final String MARQUEES = "marquees";
	static final String CAR_NET_USERS = "carNetUsers";
	static final String[] USER_FIELDS = { "userName", "nickName", "gender", "signature", "lpno" };

	private CarNetCommands() {
	}

	static void register(Map<String, Command> commands, HttpServer http) {
		commands.put("marqueeInfo", CarNetCommands::marqueeInfo);
		commands.put("userNearby", CarNetCommands::userNearby);
		commands.put("userSearch", CarNetCommands::userSearch);
		commands.put("transformVehiclePublicState", CarNetCommands::transformVehiclePublicState);
		http.createContext("/file", CarNetCommands::upload);
	}

	static JsonObject marqueeInfo(Request request, Store store) throws CommandException {
		String vspId = Store.text(HomeCommands.signedInAccount(request, store), "vspId");
		JsonObject marquee = store.find(MARQUEES, "vspId", vspId);
		if (marquee == null) {
			marquee = store.find(MARQUEES, "vspId", "");
		}
		if (marquee == null) {
			throw CommandException.failed("暂无公告");
		}
		return BackendServer.ok("", marquee);
	}

	static JsonObject userNearby(Request request, Store store) throws CommandException {
		double latitude = coordinate(request, "latitude", 90);
		double longitude = coordinate(request, "longitude", 180);
		List<JsonObject> users = new ArrayList<>();
		for (JsonElement element : store.list(CAR_NET_USERS)) {
			JsonObject record = element.getAsJsonObject();
			JsonObject user = shown(record);
			user.addProperty("distance", Math.round(metres(latitude, longitude,
					record.get("latitude").getAsDouble(), record.get("longitude").getAsDouble())));
			users.add(user);
		}
		users.sort(Comparator.comparingDouble(user -> user.get("distance").getAsDouble()));
		return BackendServer.page(request, users, "dataList", 10, "没有找到车主");
	}

	static JsonObject userSearch(Request request, Store store) throws CommandException {
		String name = request.optional("userName");
		String lpno = request.optional("lpno");
		List<JsonObject> users = new ArrayList<>();
		for (JsonElement element : store.list(CAR_NET_USERS)) {
			JsonObject user = element.getAsJsonObject();
			if ((name == null || Store.text(user, "userName").contains(name) || Store.text(user, "nickName").contains(name))
					&& (lpno == null || Store.text(user, "lpno").toUpperCase(Locale.ROOT).contains(lpno.toUpperCase(Locale.ROOT)))) {
				users.add(shown(user));
			}
		}
		return BackendServer.page(request, users, "dataList", 10, "没有找到车主");
	}

	static JsonObject transformVehiclePublicState(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		String vehicleId = request.required("vehicleId");
		String shareState = request.required("shareState");
		if (!shareState.equals("0") && !shareState.equals("1")) {
			throw CommandException.badParam("shareState");
		}
		JsonObject car = store.find(HomeCommands.CARS, "objId", vehicleId);
		if (car == null || !Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("车辆不存在: " + vehicleId);
		}
		car.addProperty("ispublic", Integer.parseInt(shareState));
		String message = request.optional("serviceTypeDesc");
		if (shareState.equals("1") && message != null) {
			car.addProperty("serviceTypeDesc", message);
		}
		return BackendServer.ok(shareState.equals("1") ? "车辆已公开" : "车辆已取消公开", null);
	}

	/** A user as the app's UserNearbyBean.NearbyUser reads him. */
	private static JsonObject shown(JsonObject record) {
		JsonObject user = new JsonObject();
		for (String field : USER_FIELDS) {
			user.add(field, record.get(field));
		}
		return user;
	}

	private static double coordinate(Request request, String name, double limit) throws CommandException {
		try {
			double value = Double.parseDouble(request.required(name));
			if (Math.abs(value) <= limit) {
				return value;
			}
		} catch (NumberFormatException e) {
			// Named in the error below.
		}
		throw CommandException.badParam(name);
	}

	/** Great-circle distance in metres. */
	static double metres(double latitude1, double longitude1, double latitude2, double longitude2) {
		double a = Math.pow(Math.sin(Math.toRadians(latitude2 - latitude1) / 2), 2)
				+ Math.cos(Math.toRadians(latitude1)) * Math.cos(Math.toRadians(latitude2))
						* Math.pow(Math.sin(Math.toRadians(longitude2 - longitude1) / 2), 2);
		return 2 * 6371000 * Math.asin(Math.sqrt(a));
	}

	private static void upload(HttpExchange exchange) throws IOException {
		int status = 200;
		JsonObject reply;
		try {
			reply = storeUpload(exchange);
		} catch (CommandException e) {
			status = 400;
			reply = BackendServer.error(e.getResult(), e.getResultNote());
		}
		byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static JsonObject storeUpload(HttpExchange exchange) throws IOException, CommandException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		int at = type == null ? -1 : type.indexOf("boundary=");
		if (!"POST".equals(exchange.getRequestMethod()) || at < 0) {
			throw new CommandException(BackendServer.RESULT_BAD_REQUEST, "请求格式错误");
		}
		// ISO-8859-1 keeps one char per byte, so the file's bytes come back unchanged.
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
		String boundary = "--" + type.substring(at + "boundary=".length());
		String file = part(body, boundary, "file");
		if (file == null || file.isEmpty()) {
			throw CommandException.badParam("file");
		}
		byte[] bytes = file.getBytes(StandardCharsets.ISO_8859_1);
		String info = part(body, boundary, "info");
		JsonElement md5;
		try {
			md5 = info == null ? null : JsonParser.parseString(info).getAsJsonObject().get("md5");
		} catch (RuntimeException e) {
			throw CommandException.badParam("info");
		}
		if (md5 != null && !md5.getAsString().isEmpty() && !md5.getAsString().equalsIgnoreCase(md5(bytes))) {
			throw CommandException.failed("文件校验失败");
		}
		Path saved = Files.write(Files.createTempFile("carnet-upload-", ".jpg"), bytes);
		JsonObject reply = BackendServer.ok("", null);
		reply.addProperty("fileUrl", saved.toString());
		reply.addProperty("thumbnailUrl", saved.toString());
		return reply;
	}

	/** The content of the multipart part with that name, or null. */
	private static String part(String body, String boundary, String name) {
		int header = body.indexOf("name=\"" + name + "\"");
		int start = header < 0 ? -1 : body.indexOf("\r\n\r\n", header);
		int end = start < 0 ? -1 : body.indexOf("\r\n" + boundary, start);
		return end < 0 ? null : body.substring(start + 4, end);
	}

	private static String md5(byte[] bytes) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
