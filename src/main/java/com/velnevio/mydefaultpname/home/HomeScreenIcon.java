/*
 * Maps one icon of a tile to an ORMLite row: a generated key, the event and client ids, a foreign
 * link to the owning HomeScreenWidget, and the image name and type read back through the getters.
 * The widget link is transient, so Java serialization of an icon carries no widget.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * An icon of an icon tile: its image name (under the grid image base URL) and type.
 */
@DatabaseTable
public class HomeScreenIcon implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "homeScreenWidget", foreign = true, foreignAutoRefresh = true)
	private transient HomeScreenWidget homeScreenWidget;

	@DatabaseField(columnName = "iconName")
	private String iconName;

	@DatabaseField(columnName = "iconType")
	private int iconType;

	public String getIconName() {
		return iconName;
	}

	public int getIconType() {
		return iconType;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * Sets the foreign column that the widget's eager iconCollection matches on. An icon stored
	 * without it is never loaded with its tile.
	 */
	public void setHomeScreenWidget(HomeScreenWidget homeScreenWidget) {
		this.homeScreenWidget = homeScreenWidget;
	}


}
