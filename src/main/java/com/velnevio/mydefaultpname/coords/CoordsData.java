/*
 * Stores one drawn stroke of slide notes as an ORMLite row tied to its NotesData, and tests
 * whether a new gesture segment hits it, which lets a caller find the strokes an eraser or a line
 * passes over. The no-argument constructor serves ORMLite. The other sets every value column but
 * leaves id to the database and notesData to setNotesData.
 */
package com.velnevio.mydefaultpname.coords;

import com.velnevio.mydefaultpname.presentations.slides.NotesData;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * One stroke of a slide drawing: a pen segment from (startX, startY) to (endX, endY), or an
 * eraser band with that rectangle. lastSegment marks the segment that ends a gesture. The
 * drawing activity passes its pen colour code as presentationId.
 */
public class CoordsData implements Serializable {

	private static final long serialVersionUID = 3317049208563528201L;

	/** Pen width and eraser band scale for normal slides and for retina slides. */
	public static final int NORMAL_QUALITY = 1;
	public static final int HIGH_QUALITY = 2;

	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	/**
	 * As an ORMLite foreign field, only the parent's id is stored in this column.
	 */
	@DatabaseField(foreign = true, columnName = "notesData_id")
	private NotesData notesData;
	@DatabaseField(columnName = "startX")
	private float startX;
	@DatabaseField(columnName = "startY")
	private float startY;
	@DatabaseField(columnName = "endX")
	private float endX;
	@DatabaseField(columnName = "endY")
	private float endY;
	@DatabaseField(columnName = "erase")
	private boolean erase;
	@DatabaseField(columnName = "lastSegment")
	private boolean lastSegment;
	/**
	 * Holds one of the two quality constants above.
	 */
	@DatabaseField(columnName = "quality")
	private int quality;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "appClientID")
	private String appClientID;
	@DatabaseField(columnName = "presentationId")
	private String presentationId;

	public CoordsData() {
	}

	public CoordsData(float startX, float startY, float endX, float endY, boolean erase, boolean lastSegment,
			int quality, String appEventID, String appClientID, String presentationId) {
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
		this.erase = erase;
		this.lastSegment = lastSegment;
		this.quality = quality;
		this.appEventID = appEventID;
		this.appClientID = appClientID;
		this.presentationId = presentationId;
	}

	/**
	 * True when the segment (x1, y1)-(x2, y2) crosses this stroke: for an erase band, when it
	 * enters the band's rectangle; for a pen segment, when the two segments intersect.
	 */
	public boolean doesIntersect(float x1, float y1, float x2, float y2) {
		if (erase) {
			float left = Math.min(startX, endX);
			float right = Math.max(startX, endX);
			float top = Math.min(startY, endY);
			float bottom = Math.max(startY, endY);
			// Only the two endpoints are tested, edges included: for the band (0,0)-(10,10), the
			// segment (5,5)-(20,20) hits because its start lies inside.
			return (x1 >= left && x1 <= right && y1 >= top && y1 <= bottom)
					|| (x2 >= left && x2 <= right && y2 >= top && y2 <= bottom);
		}
		double d1 = direction(x1, y1, x2, y2, startX, startY);
		double d2 = direction(x1, y1, x2, y2, endX, endY);
		double d3 = direction(startX, startY, endX, endY, x1, y1);
		double d4 = direction(startX, startY, endX, endY, x2, y2);
		// Each segment's endpoints must lie strictly on opposite sides of the other segment. For
		// stroke (0,0)-(10,10) and query (0,10)-(10,0), d1 = -100, d2 = 100, d3 = 100 and d4 =
		// -100, so they cross. A touching or collinear case yields a zero and returns false.
		return ((d1 > 0 && d2 < 0) || (d1 < 0 && d2 > 0)) && ((d3 > 0 && d4 < 0) || (d3 < 0 && d4 > 0));
	}

	private static double direction(float ax, float ay, float bx, float by, float px, float py) {
		// The cross product of A->B and A->P: its sign gives the side of line AB that P lies on,
		// and it is zero when P is collinear. The float differences are widened to double before
		// multiplying.
		return (double) (bx - ax) * (py - ay) - (double) (by - ay) * (px - ax);
	}

	public int getId() {
		return id;
	}

	public NotesData getNotesData() {
		return notesData;
	}

	public void setNotesData(NotesData notesData) {
		this.notesData = notesData;
	}

	public float getStartX() {
		return startX;
	}

	public float getStartY() {
		return startY;
	}

	public float getEndX() {
		return endX;
	}

	public float getEndY() {
		return endY;
	}

	public boolean isErase() {
		return erase;
	}

	public boolean isLastSegment() {
		return lastSegment;
	}

	public int getQuality() {
		return quality;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public String getPresentationId() {
		return presentationId;
	}
}
