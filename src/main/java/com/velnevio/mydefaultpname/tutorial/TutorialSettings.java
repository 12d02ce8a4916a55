/*
 * Gson-mapped tutorial settings from the event JSON: a menu label, an image base URL and the
 * ordered list of widgets that the tutorial screen steps through.
 */
package com.velnevio.mydefaultpname.tutorial;

import com.velnevio.mydefaultpname.tiles.sponsors.SponsorScreenWidget;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class TutorialSettings implements Serializable {

	@SerializedName("menuLabel")
	private String menuLabel;
	@SerializedName("imageUrl")
	private String imageBaseUrl;
	@SerializedName("widgets")
	List<SponsorScreenWidget> sponsorScreenWidgets = Collections.emptyList();

	/**
	 * Returns an empty list when the JSON sets widgets to null, so callers can size and index it
	 * without a null check.
	 */
	public List<SponsorScreenWidget> getSponsorScreenWidgets() {
		return sponsorScreenWidgets == null ? Collections.<SponsorScreenWidget> emptyList() : sponsorScreenWidgets;
	}

}
