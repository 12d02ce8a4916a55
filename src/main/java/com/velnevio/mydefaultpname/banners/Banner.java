/*
 * Plain data holder. Gson fills it by reflection from banner JSON, or the two-string constructor
 * fills it. Only the two image URIs can be changed after creation.
 */
package com.velnevio.mydefaultpname.banners;

/**
 * One header banner: a landscape and a portrait image, with an optional link. Parsed from the
 * app's banner JSON, or made from database rows and the app's default banner URLs.
 */
public class Banner {

	/**
	 * Stays 0 unless the JSON sets it.
	 */
	private int id;
	/**
	 * Gson builds Banner through the public no-arg constructor, so this 1f default is kept when
	 * the JSON has no chanceMultiplier.
	 */
	private float chanceMultiplier = 1f;
	/**
	 * In banner JSON this is a file name that HeaderBannerJson.getAllBannerUris joins to
	 * imageBaseUrl; the two-string constructor stores whatever it is given.
	 */
	private String landscapeBannerUri;
	private String portraitBannerUri;
	private String webLink;
	private boolean externalLink;
	private String contentLink;
	private String accessibilityLabel;

	public Banner() {
	}

	public Banner(String landscapeBannerUri, String portraitBannerUri) {
		this.landscapeBannerUri = landscapeBannerUri;
		this.portraitBannerUri = portraitBannerUri;
	}

	public int getId() {
		return id;
	}

	/**
	 * The weight of this banner when one is picked at random from several.
	 */
	public float getChanceMultiplier() {
		return chanceMultiplier;
	}

	public String getLandscapeBannerUri() {
		return landscapeBannerUri;
	}

	public void setLandscapeBannerUri(String landscapeBannerUri) {
		this.landscapeBannerUri = landscapeBannerUri;
	}

	public String getPortraitBannerUri() {
		return portraitBannerUri;
	}

	public void setPortraitBannerUri(String portraitBannerUri) {
		this.portraitBannerUri = portraitBannerUri;
	}

	public String getWebLink() {
		return webLink;
	}

	public boolean isExternalLink() {
		return externalLink;
	}

	public String getContentLink() {
		return contentLink;
	}

	public String getAccessibilityLabel() {
		return accessibilityLabel;
	}
}
