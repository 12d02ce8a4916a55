/*
 * Gson adapter that reads loosely typed JSON integers into Integer and writes them as plain JSON
 * numbers.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Integers as the server sends them: numbers, numeric strings, or true/false for 1/0 (an empty
 * string reads as 0).
 */
public class IntAsBooleanAdapter extends TypeAdapter<Integer> {

	@Override
	public void write(JsonWriter out, Integer value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value);
		}
	}

	@Override
	public Integer read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
			case BOOLEAN:
				return in.nextBoolean() ? 1 : 0;
			case NUMBER:
				// A fractional or out-of-range number makes nextInt throw NumberFormatException.
				return in.nextInt();
			case STRING:
				String text = in.nextString().trim();
				// Text is trimmed first, so "  " reads as 0 and " 12 " reads as 12.
				if (text.isEmpty()) {
					return 0;
				}
				// Letter case is ignored: "TRUE" gives 1 and "False" gives 0.
				if ("true".equalsIgnoreCase(text) || "false".equalsIgnoreCase(text)) {
					return "true".equalsIgnoreCase(text) ? 1 : 0;
				}
				// Any other non-numeric text, such as "abc", throws NumberFormatException.
				return Integer.parseInt(text);
			case NULL:
				in.nextNull();
				return null;
			default:
				throw new IllegalStateException("Expected an integer but was " + token);
		}
	}
}
