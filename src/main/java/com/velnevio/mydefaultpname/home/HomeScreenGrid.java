/*
 * Holds one grid's layout settings as ORMLite columns. The id is generated on insert, and
 * appEventID, gridType and grabBagWidgetId are the columns GrabBagActivity queries by. Widgets
 * live in two fields: a plain list filled from JSON, which is not a column, and an eager foreign
 * collection filled when a stored row is read. Sticky banners are a foreign row that is refreshed
 * automatically on read.
 */
package com.velnevio.mydefaultpname.home;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanners;
import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * A home screen grid (gridType "Brickwall" for the event home, "GrabBag" for a grab bag): its
 * widgets, image base URL, cell spacing (dp), background and sticky banners. Read from JSON (Gson)
 * and stored per event (ORMLite); stored grids read their widgets through getWidgetsCollection.
 */
@DatabaseTable
public class HomeScreenGrid implements Serializable {

	/**
	 * generatedId means the database assigns the id on create, so a fresh object reads 0 until it
	 * is saved.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	@DatabaseField(columnName = "gridType")
	private String gridType;

	@DatabaseField(columnName = "imageBaseUrl")
	private String imageBaseUrl;

	@DatabaseField(columnName = "cellSpacing")
	private int cellSpacing;

	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	/**
	 * canvasBackground has no setter; it only comes from JSON or the database and is read through
	 * hasCanvasBackground.
	 */
	@DatabaseField(columnName = "canvasBackground")
	private boolean canvasBackground;

	@DatabaseField(columnName = "phonePortModeOn")
	private boolean phonePortModeOn;

	@DatabaseField(columnName = "secondaryMenuHidden")
	private boolean secondaryMenuHidden;

	@DatabaseField(columnName = "grabBagWidgetId")
	private String grabBagWidgetId;

	/**
	 * Plain list with no DatabaseField, so ORMLite never stores or fills it; it holds widgets only
	 * when the grid is read from JSON.
	 */
	private List<HomeScreenWidget> widgets;

	/**
	 * transient keeps Java serialization from writing the database-bound collection; eager loading
	 * fills it when the grid row is queried.
	 */
	@ForeignCollectionField(eager = true)
	private transient ForeignCollection<HomeScreenWidget> widgetsCollection;

	/**
	 * Stored as a foreign key column; foreignAutoRefresh loads the full banners row whenever the
	 * grid is read.
	 */
	@DatabaseField(columnName = "stickyBanners", foreign = true, foreignAutoRefresh = true)
	private StickyBanners stickyBanners;

	public int getId() {
		return id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getGridType() {
		return gridType;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public int getCellSpacing() {
		return cellSpacing;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public boolean isPhonePortModeOn() {
		return phonePortModeOn;
	}

	public String getGrabBagWidgetId() {
		return grabBagWidgetId;
	}

	public List<HomeScreenWidget> getWidgets() {
		return widgets;
	}

	public Collection<HomeScreenWidget> getWidgetsCollection() {
		return widgetsCollection;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public void setGridType(String gridType) {
		this.gridType = gridType;
	}

	public void setGrabBagWidgetId(String grabBagWidgetId) {
		this.grabBagWidgetId = grabBagWidgetId;
	}

	public void setStickyBanners(StickyBanners stickyBanners) {
		this.stickyBanners = stickyBanners;
	}

	public boolean hasCanvasBackground() {
		return canvasBackground;
	}

	public boolean hideSecondaryMenu() {
		return secondaryMenuHidden;
	}

	public StickyBanners getStickyBanners() {
		return stickyBanners;
	}

}
