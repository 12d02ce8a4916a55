/*
 * Gson fills the list from the category's banners key; it is null when the key is absent.
 */
package com.velnevio.mydefaultpname.banners;

import java.util.List;

/**
 * The banners configured for one category of screens.
 */
public class HeaderBanners {

	private List<Banner> banners;

	public List<Banner> getBanners() {
		return banners;
	}
}
