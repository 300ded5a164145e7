// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.Map;

/**
 * Settings commands: addVehicle, validateDevice, bindDeviceVehicle, unBindDeviceVehicle,
 * vehicleProperty, modVehicleProperty, modUser, changePassword. Cars are HomeCommands' "cars" of the
 * signed-in user (auth); the car devices are the seed's "devices" (deviceId, deviceSn and the objId
 * of the car it is bound to, "" when free), and a car's isBind follows them.
 */
final class VehicleFileCommands {
	static final String DEVICES = "devices";

	/** The string fields a new car starts with, empty unless the request or the owner fills them. */
	static final String[] CAR_FIELDS = {
		"idName", "lpno", "corpName", "objType", "vspId", "authId", "authName", "vin", "engineNumber", "policyNo",
		"color", "brandId", "brandName", "productId", "productName", "styleId", "styleName", "displacement",
		"transmissionType", "fuelType", "picture", "dashboardMileage", "insurancePhone", "salePhone", "servicePhone",
		"rescuePhone", "designateDriverPhone", "consultPhone", "serviceTypeDesc", "curUser", "curUserPhone",
		"existsContract", "offlineTime", "posTime", "posMethod",
	};

	/** What modVehicleProperty may change. */
	static final String[] EDITABLE = { "idName", "vin", "engineNumber", "color", "dashboardMileage" };

	private VehicleFileCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("addVehicle", VehicleFileCommands::addVehicle);
		commands.put("validateDevice", VehicleFileCommands::validateDevice);
		commands.put("bindDeviceVehicle", VehicleFileCommands::bindDeviceVehicle);
		commands.put("unBindDeviceVehicle", VehicleFileCommands::unBindDeviceVehicle);
		commands.put("vehicleProperty", VehicleFileCommands::vehicleProperty);
		commands.put("modVehicleProperty", VehicleFileCommands::modVehicleProperty);
		commands.put("modUser", VehicleFileCommands::modUser);
		commands.put("changePassword", VehicleFileCommands::changePassword);
	}

	/** The signed-in user's car with objId. */
	static JsonObject ownCar(Store store, JsonObject account, String objId) throws CommandException {
		JsonObject car = store.find(HomeCommands.CARS, "objId", objId);
		if (car == null || !Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
			throw CommandException.failed("车辆不存在: " + objId);
		}
		return car;
	}

	/**
	 * A new car of the signed-in user. Brand, model and style names come from a car on record with
	 * the same id; the company from the owner's account.
	 */
	static JsonObject addVehicle(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		String lpno = request.required("lpno").toUpperCase();
		request.required("brandId");
		request.required("productId");
		if (store.find(HomeCommands.CARS, "lpno", lpno) != null) {
			throw CommandException.failed("该车牌号已添加: " + lpno);
		}
		String vin = request.optional("vin");
		if (vin != null && !vin.toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}")) {
			throw CommandException.badParam("vin");
		}
		JsonObject car = new JsonObject();
		for (String field : CAR_FIELDS) {
			String value = request.optional(field);
			car.addProperty(field, value != null ? value : "");
		}
		car.addProperty("objId", store.nextId(HomeCommands.CARS, "objId"));
		car.addProperty("ownerUserId", Store.text(account, "userId"));
		car.addProperty("lpno", lpno);
		if (request.optional("idName") == null) {
			car.addProperty("idName", lpno);
		}
		car.addProperty("objType", "1");
		for (String[] names : new String[][] { { "brandId", "brandName" }, { "productId", "productName" }, { "styleId", "styleName" } }) {
			JsonObject known = store.find(HomeCommands.CARS, names[0], Store.text(car, names[0]));
			car.addProperty(names[1], known != null ? Store.text(known, names[1]) : "");
		}
		for (String[] names : new String[][] { { "corpName", "corpName" }, { "vspId", "vspId" }, { "authId", "authId" }, { "authName", "deptName" } }) {
			car.addProperty(names[0], Store.text(account, names[1]));
		}
		car.addProperty("curUser", orElse(request.optional("ownerName"), Store.text(account, "realName")));
		car.addProperty("curUserPhone", orElse(request.optional("ownerTelephone"), Store.text(account, "mobile")));
		car.addProperty("isOwner", 1);
		car.addProperty("isBind", 0);
		car.addProperty("invisibleStatus", 3);
		store.list(HomeCommands.CARS).add(car);
		if (Store.text(account, "defaultPrivObjId").isEmpty()) {
			account.addProperty("defaultPrivObjId", Store.text(car, "objId"));
			account.addProperty("privLpno", lpno);
			account.addProperty("privIdName", Store.text(car, "idName"));
		}
		JsonObject detail = new JsonObject();
		detail.addProperty("objId", Store.text(car, "objId"));
		return BackendServer.ok("车辆添加成功", detail);
	}

	/** The device with deviceId whose serial number is deviceSn. */
	static JsonObject device(Store store, String deviceId, String deviceSn) throws CommandException {
		JsonObject device = store.find(DEVICES, "deviceId", deviceId);
		if (device == null || deviceSn != null && !deviceSn.equalsIgnoreCase(Store.text(device, "deviceSn"))) {
			throw CommandException.failed("终端不存在，请核对终端序列号和编号");
		}
		return device;
	}

	/** A device bound to another user's car is refused; one of the user's own cars is named in the detail. */
	static JsonObject validateDevice(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		JsonObject device = device(store, request.required("deviceId"), request.required("deviceSn"));
		String boundTo = Store.text(device, "objId");
		JsonObject detail = new JsonObject();
		detail.addProperty("deviceId", Store.text(device, "deviceId"));
		detail.addProperty("deviceSn", Store.text(device, "deviceSn"));
		detail.addProperty("objId", boundTo);
		if (!boundTo.isEmpty()) {
			JsonObject car = store.find(HomeCommands.CARS, "objId", boundTo);
			if (car != null && !Store.text(account, "userId").equals(Store.text(car, "ownerUserId"))) {
				throw CommandException.failed("该终端已被其他用户的车辆绑定");
			}
			detail.addProperty("lpno", car != null ? Store.text(car, "lpno") : "");
		}
		return BackendServer.ok("终端验证通过", detail);
	}

	/** Binds the device to the car, taking it off the car it had and taking the car's former device off. */
	static JsonObject bindDeviceVehicle(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		JsonObject device = device(store, request.required("deviceId"), null);
		JsonObject car = ownCar(store, account, request.required("objId"));
		String former = Store.text(device, "objId");
		if (!former.isEmpty()) {
			JsonObject formerCar = store.find(HomeCommands.CARS, "objId", former);
			if (formerCar != null && !Store.text(account, "userId").equals(Store.text(formerCar, "ownerUserId"))) {
				throw CommandException.failed("该终端已被其他用户的车辆绑定");
			}
			setBound(store, former, null);
		}
		String objId = Store.text(car, "objId");
		JsonObject formerDevice = store.find(DEVICES, "objId", objId);
		if (formerDevice != null) {
			formerDevice.addProperty("objId", "");
		}
		setBound(store, objId, device);
		return BackendServer.ok("绑定成功: " + Store.text(car, "lpno"), null);
	}

	static JsonObject unBindDeviceVehicle(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		JsonObject car = ownCar(store, account, request.required("objId"));
		JsonObject device = device(store, request.required("deviceId"), null);
		if (!Store.text(car, "objId").equals(Store.text(device, "objId"))) {
			throw CommandException.failed("该终端未绑定此车辆");
		}
		device.addProperty("objId", "");
		setBound(store, Store.text(car, "objId"), null);
		return BackendServer.ok("解绑成功: " + Store.text(car, "lpno"), null);
	}

	/** Marks the car bound to device, or free when device is null. */
	private static void setBound(Store store, String objId, JsonObject device) {
		JsonObject car = store.find(HomeCommands.CARS, "objId", objId);
		if (device != null) {
			device.addProperty("objId", objId);
		}
		if (car != null) {
			car.addProperty("isBind", device != null ? 1 : 0);
		}
	}

	/** detail.basicProperty is the car's record. */
	static JsonObject vehicleProperty(Request request, Store store) throws CommandException {
		JsonObject car = ownCar(store, HomeCommands.signedInAccount(request, store), request.required("objId")).deepCopy();
		car.remove("ownerUserId");
		JsonObject detail = new JsonObject();
		detail.add("basicProperty", car);
		return BackendServer.ok("查询成功", detail);
	}

	/** Changes the EDITABLE fields that params.basicProperty (with the car's objId) carries. */
	static JsonObject modVehicleProperty(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		if (!request.params.has("basicProperty") || !request.params.get("basicProperty").isJsonObject()) {
			throw CommandException.badParam("basicProperty");
		}
		Request basic = new Request(request.cmd, request.params.getAsJsonObject("basicProperty"), null);
		JsonObject car = ownCar(store, account, basic.required("objId"));
		String vin = basic.optional("vin");
		if (vin != null && !vin.toUpperCase().matches("[A-HJ-NPR-Z0-9]{17}")) {
			throw CommandException.badParam("vin");
		}
		String mileage = basic.optional("dashboardMileage");
		if (mileage != null && !mileage.matches("\\d{1,7}")) {
			throw CommandException.badParam("dashboardMileage");
		}
		for (String field : EDITABLE) {
			if (basic.params.has(field)) {
				car.addProperty(field, orElse(basic.optional(field), ""));
			}
		}
		return BackendServer.ok("车辆档案已保存", null);
	}

	/** Changes the signed-in user's mobile, birthday or city (the city's province with it). */
	static JsonObject modUser(Request request, Store store) throws CommandException {
		JsonObject account = HomeCommands.signedInAccount(request, store);
		if (!Store.text(account, "userName").equals(request.required("userName"))) {
			throw CommandException.failed("只能修改自己的信息");
		}
		String mobile = request.optional("mobile");
		String birthday = request.optional("birthday");
		String cityId = request.optional("cityId");
		if (mobile == null && birthday == null && cityId == null) {
			throw CommandException.badParam("mobile");
		}
		if (mobile != null && !mobile.matches("1\\d{10}")) {
			throw CommandException.badParam("mobile");
		}
		if (birthday != null) {
			try {
				if (LocalDate.parse(birthday).isAfter(HomeCommands.today())) {
					throw CommandException.badParam("birthday");
				}
			} catch (DateTimeParseException e) {
				throw CommandException.badParam("birthday");
			}
		}
		JsonObject city = cityId != null ? store.find("cities", "cityId", cityId) : null;
		if (cityId != null && city == null) {
			throw CommandException.badParam("cityId");
		}
		if (mobile != null) {
			account.addProperty("mobile", mobile);
		}
		if (birthday != null) {
			account.addProperty("birthday", birthday);
		}
		if (city != null) {
			for (String field : new String[] { "cityId", "cityName", "provinceId", "provinceName", "latitude", "longitude" }) {
				account.addProperty(field, Store.text(city, field));
			}
		}
		return BackendServer.ok("个人信息已修改", null);
	}

	static JsonObject changePassword(Request request, Store store) throws CommandException {
		JsonObject account = store.find(AccountCommands.ACCOUNTS, "userName", request.required("userName"));
		String oldPassword = request.required("oldPassword");
		String newPassword = request.required("newPassword");
		if (account == null || !oldPassword.equals(Store.text(account, "password"))) {
			throw CommandException.failed("原密码错误");
		}
		account.addProperty("password", newPassword);
		return BackendServer.ok("密码修改成功", null);
	}

	private static String orElse(String text, String fallback) {
		return text != null ? text : fallback;
	}
}
