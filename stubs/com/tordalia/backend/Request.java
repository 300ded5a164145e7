// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** A decoded request: {"cmd": name, "params": {...}, "auth": {...}}, with helpers to read params. */
public class Request {
	public final String cmd;
	public final JsonObject params;
	public final JsonObject auth;

	public Request(String cmd, JsonObject params, JsonObject auth) {
		this.cmd = cmd;
		this.params = params != null ? params : new JsonObject();
		this.auth = auth != null ? auth : new JsonObject();
	}

	/**
	 * The param as a trimmed string (numbers and booleans too), or null when it is absent, JSON
	 * null, not a plain value, or blank.
	 */
	public String optional(String name) {
		JsonElement value = params.get(name);
		if (value == null || !value.isJsonPrimitive()) {
			return null;
		}
		String text = value.getAsString().trim();
		return text.isEmpty() ? null : text;
	}

	/** The param as a non-blank string; a missing one fails with a note naming it. */
	public String required(String name) throws CommandException {
		String text = optional(name);
		if (text == null) {
			throw CommandException.badParam(name);
		}
		return text;
	}

	/** The param as an int, or the fallback when absent; a non-number fails naming it. */
	public int optionalInt(String name, int fallback) throws CommandException {
		String text = optional(name);
		if (text == null) {
			return fallback;
		}
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			throw CommandException.badParam(name);
		}
	}
}
