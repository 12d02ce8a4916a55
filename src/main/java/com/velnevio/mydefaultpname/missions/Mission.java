/*
 * Holds one mission that Gson reads from the config's missions JSON by the @SerializedName keys,
 * leaving fields null when their keys are missing; being Serializable, a mission can travel as an
 * Intent extra.
 */
package com.velnevio.mydefaultpname.missions;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One mission of the config's missions JSON: an icon (a file name under the list's baseUrl), a
 * short title shown bold above the title, and the details shown on its own screen.
 */
public class Mission implements Serializable {
	@SerializedName("id")
	private String id;
	@SerializedName("icon")
	private String icon;
	@SerializedName("title")
	private String title;
	@SerializedName("shortTitle")
	private String shortTitle;
	@SerializedName("details")
	private String details;

	public String getId() {
		return id;
	}

	public String getIcon() {
		return icon;
	}

	public String getTitle() {
		return title;
	}

	public String getShortTitle() {
		return shortTitle;
	}

	public String getDetails() {
		return details;
	}
}
