/*
 * Row of a sticky banner: a generated key of its own, the feed's id and event, the parent
 * StickyBanners row, and a portrait and a landscape image path.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * One banner that stays at the foot of the home grid: its images by orientation.
 */
@DatabaseTable
public class StickyBanner implements Serializable {

	@DatabaseField(columnName = "internalId", generatedId = true)
	private int internalId;

	@DatabaseField(columnName = "id")
	private String id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Transient, so serializing a banner leaves the parent out. Set it before storing the banner,
	 * because the parent's bannerCollection finds its banners by this column.
	 */
	@DatabaseField(columnName = "stickyBanners", foreign = true, foreignAutoRefresh = true)
	private transient StickyBanners stickyBanners;

	@DatabaseField(columnName = "portImage")
	private String portImage;

	@DatabaseField(columnName = "landImage")
	private String landImage;

	public String getId() {
		return id;
	}

	public String getPortImage() {
		return portImage;
	}

	public String getLandImage() {
		return landImage;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setStickyBanners(StickyBanners stickyBanners) {
		this.stickyBanners = stickyBanners;
	}


}
