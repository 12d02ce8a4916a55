/*
 * ORMLite entity for one row of user slide annotations. Lombok generates the accessors, equals,
 * hashCode and toString, plus the no-arg constructor that ORMLite needs to create rows. Rows are
 * keyed by a generated int id, while the presentation, slide number, slide set and speaker
 * together tell which slide a row belongs to. All values are stored as strings.
 */
package com.velnevio.mydefaultpname.presentations.slides;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The user's notes, bookmark and drawings (CoordsData rows point here) for one slide of one
 * presentation and speaker. notesU is "1" for the updated slide set, "0" for the original one.
 */
@NoArgsConstructor
@Data
public class NotesData implements Serializable {

	private static final long serialVersionUID = -1923761873641228394L;

	/**
	 * Filled in by the database when the row is inserted; it stays 0 on an object that was never
	 * saved.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	@DatabaseField(columnName = "notesPresentationID")
	private String notesPresentationID = null;
	/**
	 * The slide number is held as text, for example "1", and is passed that way to the
	 * presentation's slide URL lookup.
	 */
	@DatabaseField(columnName = "notesSlideNumber")
	private String notesSlideNumber = null;
	@DatabaseField(columnName = "notesText")
	private String notesText = null;
	@DatabaseField(columnName = "notesU")
	private String notesU = null;
	@DatabaseField(columnName = "notesBookmark", defaultValue = "0")
	private String notesBookmark = null;
	@DatabaseField(columnName = "version")
	private String version = null;
	/** The speaker whose slides these notes belong to, -1 for the whole presentation. */
	@DatabaseField(columnName = "notesSpeakerID")
	private String presenterID = null;
	/**
	 * Event and client ids scope each row to one conference, like the other stored entities.
	 */
	@DatabaseField(columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(columnName = "appClientID")
	private String appClientID = null;
}
