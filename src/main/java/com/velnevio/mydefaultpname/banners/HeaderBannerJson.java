/*
 * Gson maps the JSON keys imageBaseUrl and headerBanners onto the two fields by name. parse is the
 * entry point, and the getters cope with a missing map.
 */
package com.velnevio.mydefaultpname.banners;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's banner JSON (AppInfo.bannerJson): the image base URL and the banners per screen
 * category ("Home", "People", "Presentations"...).
 */
public class HeaderBannerJson {

	private String imageBaseUrl;
	private Map<String, HeaderBanners> headerBanners;

	/**
	 * The parsed JSON, or null when it does not parse.
	 */
	public static HeaderBannerJson parse(String json) {
		try {
			// Malformed JSON makes Gson throw JsonSyntaxException, a subclass of
			// JsonParseException, so it ends in the null return; callers must check for null.
			return new Gson().fromJson(json, HeaderBannerJson.class);
		} catch (JsonParseException e) {
			return null;
		}
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	/**
	 * The banners of a category, or null when it has none.
	 */
	public HeaderBanners getHeaderBanners(String category) {
		// Example: if headerBanners holds only Home, getHeaderBanners("People") gives null.
		return headerBanners == null ? null : headerBanners.get(category);
	}

	/**
	 * The full image URLs (base URL + "/" + file) of every banner of every category, landscape
	 * and portrait, for caching them ahead.
	 */
	public List<String> getAllBannerUris() {
		List<String> uris = new ArrayList<String>();
		if (headerBanners == null) {
			return uris;
		}
		for (HeaderBanners category : headerBanners.values()) {
			// Skips a category with a null entry or no banners list instead of failing.
			if (category == null || category.getBanners() == null) {
				continue;
			}
			for (Banner banner : category.getBanners()) {
				if (banner.getLandscapeBannerUri() != null) {
					// Example: base "img" and a banner with landscape "a.png" and no portrait add
					// only "img/a.png".
					uris.add(imageBaseUrl + "/" + banner.getLandscapeBannerUri());
				}
				if (banner.getPortraitBannerUri() != null) {
					uris.add(imageBaseUrl + "/" + banner.getPortraitBannerUri());
				}
			}
		}
		return uris;
	}
}
