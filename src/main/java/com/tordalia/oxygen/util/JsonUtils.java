/*
 * Wraps a single shared Gson instance. Both fromJson overloads turn a parse or type mismatch into
 * null, and a null json string also gives null.
 */
package com.tordalia.oxygen.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * JSON to bean and back, through Gson. A reply that does not fit the bean gives null.
 */
public class JsonUtils {

	private static final Gson gson = new Gson();

	/**
	 * Type-erased beans; use the Type overload for generics such as lists.
	 */
	public static <T> T fromJson(String json, Class<T> type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static <T> T fromJson(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}
}
