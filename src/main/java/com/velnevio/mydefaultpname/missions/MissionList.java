/*
 * Wraps the parsed mission list and its shared icon base URL; fromJson returns null instead of
 * throwing, and findById searches the items.
 */
package com.velnevio.mydefaultpname.missions;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The config's missions JSON: {"baseUrl": "...", "items": [mission, ...]}.
 */
public class MissionList implements Serializable {
	@SerializedName("baseUrl")
	private String baseUrl;
	@SerializedName("items")
	private List<Mission> items;

	/** Parses the config's missions text; null when it is empty or not valid JSON. */
	public static MissionList fromJson(String json) {
		if (StringUtils.isEmpty(json)) {
			return null;
		}
		try {
			return new Gson().fromJson(json, MissionList.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public List<Mission> getItems() {
		return items;
	}

	/** The mission with the id, or null. */
	public Mission findById(String id) {
		// A linear scan: null entries are skipped, a null id or missing list gives null, and with
		// duplicate ids the first one wins.
		if (items != null && id != null) {
			for (Mission mission : items) {
				if (mission != null && id.equals(mission.getId())) {
					return mission;
				}
			}
		}
		return null;
	}
}
