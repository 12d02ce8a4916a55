/*
 * Gson adapter that reads loosely typed JSON booleans into Boolean and writes them back as real
 * JSON booleans.
 */
package com.velnevio.mydefaultpname.network;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Booleans as the server sends them: true/false, 1/0, or those as strings ("1", "true").
 */
public class BooleanAsIntAdapter extends TypeAdapter<Boolean> {

	@Override
	public void write(JsonWriter out, Boolean value) throws IOException {
		if (value == null) {
			out.nullValue();
		} else {
			out.value(value);
		}
	}

	@Override
	public Boolean read(JsonReader in) throws IOException {
		JsonToken token = in.peek();
		switch (token) {
			case BOOLEAN:
				return in.nextBoolean();
			case NUMBER:
				// Any nonzero number is true, so 2 reads as true; a fractional number such as 1.5
				// makes nextInt throw NumberFormatException.
				return in.nextInt() != 0;
			case STRING:
				String text = in.nextString().trim();
				// Only "1" and "true" in any letter case count, so "yes" and "0" both read as
				// false.
				return "1".equals(text) || "true".equalsIgnoreCase(text);
			case NULL:
				in.nextNull();
				return null;
			default:
				throw new IllegalStateException("Expected a boolean but was " + token);
		}
	}
}
