// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Map;

/**
 * System commands: init, which the app sends at start (splash) and before switching accounts. The
 * config is the seed's "sysConfig" record: its SYS_CONFIG_FIELDS form detail.sysConfig, and its emailMsg and smsMsg go beside it with a fresh
 * requestToken, which is kept in "requestTokens" (the latest MAX_TOKENS).
 */
final class SystemCommands {
	static final String SYS_CONFIG = "sysConfig";
	static final String REQUEST_TOKENS = "requestTokens";
	static final int MAX_TOKENS = 100;

	/** What the app's saveSysConfig reads from detail.sysConfig, all strings. */
	static final String[] SYS_CONFIG_FIELDS = {
		"VecIconDomain", "VecIconPath", "InsuranceLogoPath", "moreExamDetail", "pinganNavi", "examTime",
		"picShowInterval", "defaultSpeed", "WeiChenHuiOperatorCorpId",
	};

	private static final SecureRandom RANDOM = new SecureRandom();

	private SystemCommands() {
	}

	static void register(Map<String, Command> commands) {
		commands.put("init", SystemCommands::init);
	}

	static JsonObject init(Request request, Store store) throws CommandException {
		JsonArray configs = store.list(SYS_CONFIG);
		if (configs.isEmpty()) {
			throw CommandException.failed("系统配置缺失");
		}
		JsonObject config = configs.get(0).getAsJsonObject();
		JsonObject sysConfig = new JsonObject();
		for (String field : SYS_CONFIG_FIELDS) {
			sysConfig.addProperty(field, Store.text(config, field));
		}

		String token = String.format("%016x", RANDOM.nextLong());
		JsonArray tokens = store.list(REQUEST_TOKENS);
		JsonObject issued = new JsonObject();
		issued.addProperty("requestToken", token);
		issued.addProperty("platformType", orEmpty(request.optional("platformType")));
		issued.addProperty("appVersion", orEmpty(request.optional("appVersion")));
		issued.addProperty("issuedAt", System.currentTimeMillis());
		tokens.add(issued);
		while (tokens.size() > MAX_TOKENS) {
			tokens.remove(0);
		}

		JsonObject detail = new JsonObject();
		detail.add("sysConfig", sysConfig);
		detail.addProperty("emailMsg", Store.text(config, "emailMsg"));
		detail.addProperty("smsMsg", Store.text(config, "smsMsg"));
		detail.addProperty("requestToken", token);
		return BackendServer.ok("初始化成功", detail);
	}

	private static String orEmpty(String text) {
		return text != null ? text : "";
	}
}
