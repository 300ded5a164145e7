// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * Account commands: signin, syncPushId, userPasswordReset, register. Accounts are the seed's
 * "accounts" records; each holds the signin detail fields plus its password and push id. New
 * accounts take their company from "corps" and their city from "cities".
 */
final class AccountCommands {
	static final String ACCOUNTS = "accounts";

	/** The fields of the signin reply's detail (the app's SigninBean.Detail), all strings. */
	static final String[] DETAIL_FIELDS = {
		"authorizedToken", "authorizedTokenSecret", "isBind", "vspId", "corpId", "corpName", "deptId",
		"deptName", "userId", "userName", "nickName", "email", "mobile", "cityId", "cityName",
		"latitude", "longitude", "birthday", "realName", "defaultPrivObjId", "privIdName", "privLpno",
		"pinganNavi", "userType", "authId", "operatorDeptId", "operatorDeptName", "operatorCorpId",
		"provinceId", "provinceName", "operator_dept_id", "openAccessorySet", "openResuceSet",
		"openSendDangerSet", "sinaTokenExpireTime", "qqTokenExpireTime",
	};

	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("signin", AccountCommands::signin);
		commands.put("syncPushId", AccountCommands::syncPushId);
		commands.put("userPasswordReset", AccountCommands::userPasswordReset);
		commands.put("register", AccountCommands::register);
	}

	/** Checks userName/password; the detail is the account's signin fields. */
	static JsonObject signin(Request request, Store store) throws CommandException {
		String userName = request.required("userName");
		String password = request.required("password");
		JsonObject account = store.find(ACCOUNTS, "userName", userName);
		if (account == null || !password.equals(Store.text(account, "password"))) {
			throw CommandException.failed("用户名或密码错误");
		}
		JsonObject detail = new JsonObject();
		for (String field : DETAIL_FIELDS) {
			detail.addProperty(field, Store.text(account, field));
		}
		return BackendServer.ok("登录成功", detail);
	}

	/** Stores the device's push id (and platform) on the account with userId. */
	static JsonObject syncPushId(Request request, Store store) throws CommandException {
		String userId = request.required("userId");
		String pushId = request.required("pushId");
		JsonObject account = store.find(ACCOUNTS, "userId", userId);
		if (account == null) {
			throw CommandException.failed("用户不存在: " + userId);
		}
		account.addProperty("pushId", pushId);
		account.addProperty("platform", String.valueOf(request.optionalInt("platform", 0)));
		JsonObject detail = new JsonObject();
		detail.addProperty("userId", userId);
		detail.addProperty("pushId", pushId);
		return BackendServer.ok("推送ID已同步", detail);
	}

	/**
	 * Sets a new 6-digit password when the given mobile (flag "0", the screen's default) or email
	 * (flag "1") matches the account's, and "sends" it: the message goes to the "outbox" records and
	 * the console. The reply's detail.msg is the text the screen shows.
	 */
	static JsonObject userPasswordReset(Request request, Store store) throws CommandException {
		String userName = request.required("userName");
		String flag = request.optional("flag");
		boolean byEmail;
		if (flag == null || "0".equals(flag)) {
			byEmail = false;
		} else if ("1".equals(flag)) {
			byEmail = true;
		} else {
			throw CommandException.badParam("flag");
		}
		String field = byEmail ? "email" : "mobile";
		String address = request.required(field);
		JsonObject account = store.find(ACCOUNTS, "userName", userName);
		if (account == null) {
			throw CommandException.failed("用户名不存在");
		}
		if (!address.equalsIgnoreCase(Store.text(account, field))) {
			throw CommandException.failed(byEmail ? "邮箱与该用户登记的不一致" : "手机号与该用户登记的不一致");
		}
		String newPassword = String.format("%06d", RANDOM.nextInt(1_000_000));
		account.addProperty("password", newPassword);

		JsonObject sent = new JsonObject();
		sent.addProperty("channel", byEmail ? "email" : "sms");
		sent.addProperty("to", address);
		sent.addProperty("text", "用户 " + userName + " 的新密码: " + newPassword);
		store.list("outbox").add(sent);
		System.out.println("[backend] " + Store.text(sent, "channel") + " to " + address + ": "
				+ Store.text(sent, "text"));

		String note = (byEmail ? "新密码已发送至邮箱 " : "新密码已通过短信发送至手机 ") + address + "，请查收";
		JsonObject detail = new JsonObject();
		detail.addProperty("msg", note);
		return BackendServer.ok(note, detail);
	}

	/**
	 * Creates an account that can sign in at once. The company is operatorCorpId's record in
	 * "corps" (the first corp when absent); city and province names come from "cities".
	 */
	static JsonObject register(Request request, Store store) throws CommandException {
		String userName = request.required("userName");
		String password = request.required("password");
		if (store.find(ACCOUNTS, "userName", userName) != null) {
			throw CommandException.failed("用户名已存在");
		}
		String mobile = request.optional("mobile");
		if (mobile != null && !mobile.matches("1\\d{10}")) {
			throw CommandException.badParam("mobile");
		}
		String corpId = request.optional("operatorCorpId");
		JsonObject corp = corpId != null ? store.find("corps", "corpId", corpId)
				: store.list("corps").isEmpty() ? null : store.list("corps").get(0).getAsJsonObject();
		if (corp == null) {
			throw CommandException.badParam("operatorCorpId");
		}
		String cityId = request.optional("cityId");
		JsonObject city = cityId != null ? store.find("cities", "cityId", cityId) : null;
		if (cityId != null && city == null) {
			throw CommandException.badParam("cityId");
		}

		JsonObject account = new JsonObject();
		for (String detailField : DETAIL_FIELDS) {
			account.addProperty(detailField, "");
		}
		account.addProperty("userId", store.nextId(ACCOUNTS, "userId"));
		account.addProperty("userName", userName);
		account.addProperty("password", password);
		account.addProperty("nickName", userName);
		account.addProperty("mobile", mobile != null ? mobile : "");
		account.addProperty("birthday", orEmpty(request.optional("birthday")));
		account.addProperty("userType", "1");
		account.addProperty("isBind", "0");
		for (String corpField : new String[] {"vspId", "authId", "corpId", "corpName", "deptId", "deptName"}) {
			account.addProperty(corpField, Store.text(corp, corpField));
		}
		account.addProperty("operatorCorpId", Store.text(corp, "corpId"));
		account.addProperty("operatorDeptId", orEmpty(request.optional("operatorDeptId")));
		account.addProperty("operator_dept_id", orEmpty(request.optional("operatorDeptId")));
		if (city != null) {
			for (String cityField : new String[] {"cityId", "cityName", "provinceId", "provinceName", "latitude", "longitude"}) {
				account.addProperty(cityField, Store.text(city, cityField));
			}
		} else {
			account.addProperty("provinceId", orEmpty(request.optional("provinceId")));
		}
		account.addProperty("openAccessorySet", "2");
		account.addProperty("openResuceSet", "2");
		account.addProperty("openSendDangerSet", "2");
		account.addProperty("authorizedToken", token());
		account.addProperty("authorizedTokenSecret", token());
		account.addProperty("pushId", "");
		store.list(ACCOUNTS).add(account);

		JsonObject detail = new JsonObject();
		detail.addProperty("userId", Store.text(account, "userId"));
		detail.addProperty("userName", userName);
		return BackendServer.ok("注册成功", detail);
	}

	private static String orEmpty(String text) {
		return text != null ? text : "";
	}

	private static String token() {
		return String.format("%016x", RANDOM.nextLong());
	}
}
