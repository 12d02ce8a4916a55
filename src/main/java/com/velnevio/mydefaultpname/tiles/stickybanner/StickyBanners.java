/*
 * A grid's banner set. Its settings are stored as one serialized value. Its banners are held
 * twice: as a plain unstored list, and as a collection ORMLite fills from StickyBanner rows
 * pointing back to this id.
 */
package com.velnevio.mydefaultpname.tiles.stickybanner;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * A home grid's sticky banners and their settings; banners come from JSON, stored rows read
 * them through getBannerCollection.
 */
@DatabaseTable
public class StickyBanners implements Serializable {

	@DatabaseField(columnName = "settings", dataType = DataType.SERIALIZABLE)
	private StickyBannerSettings settings;

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * ORMLite never sets this field, so it is null on an object read from the database; choose
	 * reads it only when bannerCollection is null.
	 */
	private List<StickyBanner> banners;

	/**
	 * Eager, so the child rows are read together with the parent. Transient, so Java serialization
	 * skips it. It is null on objects not read from the database.
	 */
	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<StickyBanner> bannerCollection;

	public List<StickyBanner> getBanners() {
		return banners;
	}

	public Collection<StickyBanner> getBannerCollection() {
		return bannerCollection;
	}

	public StickyBannerSettings getSettings() {
		return settings;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}


}
