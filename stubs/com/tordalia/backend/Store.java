// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;

/**
 * The backend's data, kept in memory and changed by the commands. It is the seed file's JSON object:
 * one top-level array per kind of record ("accounts", "cities", ...), each record a JSON object.
 * Not thread-safe by itself: the server runs handlers synchronized on the store.
 */
public class Store {
	public static final String SEED_RESOURCE = "/com/tordalia/backend/seed.json";

	private final JsonObject data;

	public Store(JsonObject data) {
		this.data = data;
	}

	/** Loads a fresh copy of the seed from the class path. */
	public static Store loadSeed() {
		try (InputStream in = Store.class.getResourceAsStream(SEED_RESOURCE)) {
			if (in == null) {
				throw new IllegalStateException("seed data not on the class path: " + SEED_RESOURCE);
			}
			Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			return new Store(JsonParser.parseReader(reader).getAsJsonObject());
		} catch (IOException e) {
			throw new IllegalStateException("cannot read seed data " + SEED_RESOURCE, e);
		}
	}

	/** The records of one kind; an absent kind starts as an empty array. */
	public JsonArray list(String kind) {
		JsonArray records = data.getAsJsonArray(kind);
		if (records == null) {
			records = new JsonArray();
			data.add(kind, records);
		}
		return records;
	}

	/** The first record of the kind whose field equals value, or null. */
	public JsonObject find(String kind, String field, String value) {
		for (JsonElement element : list(kind)) {
			JsonObject record = element.getAsJsonObject();
			if (value != null && value.equals(text(record, field))) {
				return record;
			}
		}
		return null;
	}

	/** One more than the largest numeric value of the field among the kind's records (at least 1). */
	public String nextId(String kind, String field) {
		long max = 0;
		for (JsonElement element : list(kind)) {
			try {
				max = Math.max(max, Long.parseLong(text(element.getAsJsonObject(), field)));
			} catch (NumberFormatException e) {
				// Non-numeric ids do not take part.
			}
		}
		return String.valueOf(max + 1);
	}

	/** A record's field as a string; "" when absent or JSON null. */
	public static String text(JsonObject record, String field) {
		JsonElement value = record.get(field);
		return value == null || value.isJsonNull() ? "" : value.getAsString();
	}
}
