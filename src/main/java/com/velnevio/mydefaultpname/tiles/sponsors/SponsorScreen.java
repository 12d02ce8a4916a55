/*
 * ORMLite entity for a sponsor screen that belongs to one HomeScreenWidget through the
 * homeScreenWidget column. Its pages live either in the plain widgets list, which is not a column,
 * or in widgetsCollection, which ORMLite fills eagerly from SponsorScreenWidget rows pointing back
 * here. SponsorScreenActivity reads the collection and imageUrl.
 */
package com.velnevio.mydefaultpname.tiles.sponsors;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * A sponsor screen opened from a home tile: its pages (widgets) and the base URL of their images;
 * pages come from JSON, stored rows read them through getWidgetsCollection.
 */
@DatabaseTable
public class SponsorScreen implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	/**
	 * Transient, so Java serialization drops the owning widget; foreignAutoRefresh loads it in
	 * full on query.
	 */
	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private transient HomeScreenWidget homeScreenWidget;

	/**
	 * SponsorScreenActivity joins this value, "/" and an image file name to form each image's
	 * address.
	 */
	@DatabaseField(columnName = "imageUrl")
	private String imageUrl;

	/**
	 * Not mapped to a column, so rows read from the database leave it null.
	 */
	private List<SponsorScreenWidget> widgets;

	/**
	 * Eagerly loads every SponsorScreenWidget whose sponsorScreen column refers to this row;
	 * transient, so it is lost on Java serialization.
	 */
	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<SponsorScreenWidget> widgetsCollection;

	public String getImageUrl() {
		return imageUrl;
	}

	public List<SponsorScreenWidget> getWidgets() {
		return widgets;
	}

	public Collection<SponsorScreenWidget> getWidgetsCollection() {
		return widgetsCollection;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setHomeScreenWidget(HomeScreenWidget homeScreenWidget) {
		this.homeScreenWidget = homeScreenWidget;
	}


}
