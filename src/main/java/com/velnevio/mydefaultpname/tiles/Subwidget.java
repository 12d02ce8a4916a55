/*
 * ORMLite entity for one cell of a tile row, with a generated id, event and client ids, a foreign
 * key to its TileRow, and display settings read through getters. Only the event id, the client id
 * and the row have setters here; the display fields get values only through ORMLite or
 * reflection-based loading.
 */
package com.velnevio.mydefaultpname.tiles;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

/**
 * One cell of a tile row: type 0-2 (image, text, image with text), image, colours and heading.
 */
@DatabaseTable
public class Subwidget implements Serializable {

	/**
	 * The database assigns this on insert; it stays 0 before then.
	 */
	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Transient keeps the parent row out of Java serialization, so a deserialized Subwidget has a
	 * null tileRow; foreignAutoRefresh makes ORMLite load the full row when a Subwidget is
	 * queried.
	 */
	@DatabaseField(columnName = "tileRow", foreign = true, foreignAutoRefresh = true)
	private transient TileRow tileRow;

	/**
	 * Holds one of the three cell kinds named in the class comment.
	 */
	@DatabaseField(columnName = "type")
	private int type;

	@DatabaseField(columnName = "imageName")
	private String imageName;

	/**
	 * The colour is kept as text, not as a parsed int.
	 */
	@DatabaseField(columnName = "bgRGBA")
	private String bgRGBA;

	@DatabaseField(columnName = "scaleWidth")
	private float scaleWidth;

	@DatabaseField(columnName = "heading")
	private String heading;

	@DatabaseField(columnName = "headingColor")
	private String headingColor;

	@DatabaseField(columnName = "headingJustification")
	private String headingJustification;

	@DatabaseField(columnName = "headingLocation")
	private String headingLocation;

	@DatabaseField(columnName = "fontSize")
	private String fontSize;

	@DatabaseField(columnName = "bold")
	private boolean bold;

	public int getType() {
		return type;
	}

	public String getImageName() {
		return imageName;
	}

	public String getBgRGBA() {
		return bgRGBA;
	}

	public float getScaleWidth() {
		return scaleWidth;
	}

	public String getHeading() {
		return heading;
	}

	public String getHeadingColor() {
		return headingColor;
	}

	public String getHeadingJustification() {
		return headingJustification;
	}

	public String getHeadingLocation() {
		return headingLocation;
	}

	public String getFontSize() {
		return fontSize;
	}

	public boolean isBold() {
		return bold;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	/**
	 * Must be set before the Subwidget is inserted, since ORMLite writes this row's id into the
	 * tileRow column.
	 */
	public void setTileRow(TileRow tileRow) {
		this.tileRow = tileRow;
	}


}
