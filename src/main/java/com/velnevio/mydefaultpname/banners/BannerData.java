/*
 * ORMLite table row that ties two image URLs to an event and a bType; only the URLs have getters.
 */
package com.velnevio.mydefaultpname.banners;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A downloaded banner row: the images of one banner type (screen category) of an event.
 */
@DatabaseTable
public class BannerData {

	/**
	 * The database assigns this on insert, so it stays 0 on a row not yet saved.
	 */
	@DatabaseField(generatedId = true)
	private int id;
	@DatabaseField
	private String appEventID;
	@DatabaseField
	private String bType;
	@DatabaseField
	private String landURL;
	@DatabaseField
	private String portURL;

	public String getLandURL() {
		return landURL;
	}

	public String getPortURL() {
		return portURL;
	}
}
