/*
 * Flattens one level of a JSON object so that every nested object or array becomes a string, then
 * lets Gson bind the result to the row class.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * Reads a stored row from a JSON object whose keys are the row's field names. The rows keep
 * nested JSON (a home grid, a banner set, the event JSON) as text, so a nested object or array is
 * handed to its field as its JSON text.
 */
public final class JsonRows {

	private JsonRows() {
	}

	public static <T> T parse(Gson gson, JsonObject object, Class<T> type) {
		JsonObject flat = new JsonObject();
		for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
			JsonElement value = entry.getValue();
			// Only top-level values become text: {"grid":{"a":1}} gives grid the string {"a":1},
			// while primitives and JSON null pass through unchanged.
			if (value.isJsonObject() || value.isJsonArray()) {
				value = new JsonPrimitive(value.toString());
			}
			flat.add(entry.getKey(), value);
		}
		return gson.fromJson(flat, type);
	}
}
