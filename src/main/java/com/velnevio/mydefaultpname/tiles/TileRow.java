/*
 * ORMLite entity for a tile row linked to its HomeScreenWidget. It holds subwidgets in two forms:
 * a plain list field not mapped to a column, and an eager foreign collection that ORMLite fills
 * from the Subwidget rows whose tileRow points here.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * A row of a custom tile: its height share and its subwidgets.
 */
@DatabaseTable
public class TileRow implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Transient, so Java serialization drops the parent widget.
	 */
	@DatabaseField(columnName = "widget", foreign = true, foreignAutoRefresh = true)
	private transient HomeScreenWidget widget;

	@DatabaseField(columnName = "scaleHeight")
	private float scaleHeight;

	/**
	 * Not a database field, so it stays null on rows read from the database; those rows expose
	 * their cells through getSubwidgetCollection instead.
	 */
	private List<Subwidget> subwidgets;

	/**
	 * eager = true loads all subwidgets when the row is read; transient keeps the live collection
	 * out of Java serialization.
	 */
	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<Subwidget> subwidgetCollection;

	public float getScaleHeight() {
		return scaleHeight;
	}

	public List<Subwidget> getSubwidgets() {
		return subwidgets;
	}

	public Collection<Subwidget> getSubwidgetCollection() {
		return subwidgetCollection;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setWidget(HomeScreenWidget widget) {
		this.widget = widget;
	}


}
