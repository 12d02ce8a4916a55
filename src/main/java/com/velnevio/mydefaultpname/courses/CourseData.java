/*
 * A course row that ORMLite maps column by column. Lombok adds the no-argument constructor ORMLite
 * needs to build rows, plus accessors, equals and hashCode over all fields. CourseStore writes
 * these rows and keys them by getC.
 */
package com.velnevio.mydefaultpname.courses;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * One course of the schedule feed (courseData elements), under the feed's short column names.
 */
@NoArgsConstructor
@Data
public class CourseData implements Serializable {

	private static final long serialVersionUID = 6190533071348221754L;

	/** Course id, the primary key. */
	@DatabaseField(columnName = "c", id = true)
	private String c = null;
	/** Change token. */
	@DatabaseField(columnName = "cT")
	private String cT = null;
	/** Course name. */
	@DatabaseField(columnName = "cN")
	private String cN = null;
	/** Course description. */
	@DatabaseField(columnName = "cD")
	private String cD = null;
	/**
	 * Declared NOT NULL, so inserting a row without it fails; deleteMissing selects rows by this
	 * column.
	 */
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

}
