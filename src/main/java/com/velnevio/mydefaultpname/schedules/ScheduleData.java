/*
 * Storage class for schedule rows. ORMLite maps each annotated field to its column, and Lombok's
 * @Data generates a getter and setter named after each field, plus equals and hashCode over all
 * fields. A parser can fill the object through the short tag-named setters, which each write only
 * the matching field; the remaining fields are set through the generated setters. Every value is
 * stored as a string, counts and stamps included.
 */
package com.velnevio.mydefaultpname.schedules;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One schedule row of the schedule feed (scheduleData elements): a presenter's part in a
 * presentation, with the presentation's slide, audio and PDF state. The setters named after the
 * feed's tags fill the columns below.
 */
@NoArgsConstructor
@Data
public class ScheduleData implements Serializable {

	/**
	 * Explicit, so Java serialization does not fall back to a computed class id.
	 */
	private static final long serialVersionUID = -8150826262013371044L;

	/**
	 * Primary key: ORMLite's update, delete and queryForId address the row through this value,
	 * which setId fills.
	 */
	@DatabaseField(columnName = "scheduleID", id = true)
	private String scheduleID = null;
	@DatabaseField(columnName = "scheduleChangeToken")
	private String scheduleChangeToken = null;
	@DatabaseField(columnName = "schedulePresentationID")
	private String schedulePresentationID = null;
	@DatabaseField(columnName = "schedulePresenterID")
	private String schedulePresenterID = null;
	@DatabaseField(columnName = "scheduleRole")
	private String scheduleRole = null;
	@DatabaseField(columnName = "schedulePresenterOrder")
	private String schedulePresenterOrder = null;
	@DatabaseField(columnName = "scheduleCode")
	private String scheduleCode = null;
	@DatabaseField(columnName = "scheduleCode2")
	private String scheduleCode2 = null;
	/** Slides change stamp (pscus) and that of the updated slides (pscusu). */
	@DatabaseField(columnName = "presentationSlidesChangeUnixStamp")
	private String presentationSlidesChangeUnixStamp = null;
	/**
	 * Like p2xu and pamsu, this field is filled only through its generated setter; there is no
	 * short setter for it.
	 */
	@DatabaseField(columnName = "pscusu")
	private String pscusu = null;
	@DatabaseField(columnName = "presentationSlidesChangeToken")
	private String presentationSlidesChangeToken = null;
	/** Slide images size (p2x) and that of the updated slides (p2xu). */
	@DatabaseField(columnName = "presentation2xSize")
	private String presentation2xSize = null;
	@DatabaseField(columnName = "p2xu")
	private String p2xu = null;
	/** Audio segments flag (pams) and that of the updated slides (pamsu). */
	@DatabaseField(columnName = "mp3Segments")
	private String presentationAudioMP3Segments = null;
	@DatabaseField(columnName = "pamsu")
	private String pamsu = null;
	@DatabaseField(columnName = "presentationPDF")
	private String presentationPDF = null;
	@DatabaseField(columnName = "presentationChangeToken")
	private String presentationChangeToken = null;
	@DatabaseField(columnName = "presentationSlideCount")
	private String presentationSlideCount = null;
	@DatabaseField(columnName = "presentationSlideCountUpdated")
	private String presentationSlideCountUpdated = null;
	@DatabaseField(columnName = "ssLabel")
	private String ssLabel = null;
	@DatabaseField(columnName = "ssOrder")
	private String ssOrder = null;
	@DatabaseField(columnName = "pdfToken")
	private String pdfToken = null;
	@DatabaseField(columnName = "pdfUrl")
	private String pdfUrl = null;
	@DatabaseField(columnName = "presentationSlideAccessLevel")
	private String presentationSlideAccessLevel = null;
	/**
	 * canBeNull = false means inserting a row fails while this or appClientID is still null. No
	 * tag setter fills them, so they must be set through the generated setters first.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

	/**
	 * Named differently from the field, so Lombok still generates setScheduleID as well; both
	 * write the same field.
	 */
	public void setId(String id) {
		this.scheduleID = id;
	}

	public void setCt(String ct) {
		this.scheduleChangeToken = ct;
	}

	public void setPID(String pID) {
		this.schedulePresentationID = pID;
	}

	public void setSID(String sID) {
		this.schedulePresenterID = sID;
	}

	public void setR(String r) {
		this.scheduleRole = r;
	}

	public void setO(String o) {
		this.schedulePresenterOrder = o;
	}

	public void setC(String c) {
		this.scheduleCode = c;
	}

	public void setC2(String c2) {
		this.scheduleCode2 = c2;
	}

	public void setPscus(String pscus) {
		this.presentationSlidesChangeUnixStamp = pscus;
	}

	public void setPsct(String psct) {
		this.presentationSlidesChangeToken = psct;
	}

	public void setP2x(String p2x) {
		this.presentation2xSize = p2x;
	}

	public void setPams(String pams) {
		this.presentationAudioMP3Segments = pams;
	}

	public void setPpdf(String ppdf) {
		this.presentationPDF = ppdf;
	}

	public void setPct(String pct) {
		this.presentationChangeToken = pct;
	}
}
