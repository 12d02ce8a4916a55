/*
 * ORMLite row for one sponsor link, filled by the database layer through reflection. Only the logo
 * and its link target are exposed; the event and presentation columns serve as query filters.
 */
package com.velnevio.mydefaultpname.sponsors;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One sponsor of a presentation: its logo and the link the logo opens. spPID is the harvester id
 * of the sponsored presentation.
 */
@DatabaseTable(tableName = "SponsorData")
public class SponsorData implements Serializable {
	/**
	 * Generated on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "id")
	private int id;
	@DatabaseField(columnName = "appEventID")
	private String appEventID;
	@DatabaseField(columnName = "spPID")
	private String spPID;
	@DatabaseField(columnName = "spLogo")
	private String spLogo;
	@DatabaseField(columnName = "spURL")
	private String spURL;

	public String getSpLogo() {
		return spLogo;
	}

	public String getSpURL() {
		return spURL;
	}
}
