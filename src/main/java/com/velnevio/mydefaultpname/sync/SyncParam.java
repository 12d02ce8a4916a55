/*
 * Stores one name/value pair as a row of the SyncParam table, tied through the syncData column to
 * its SyncData; ORMLite fills the fields through the empty constructor when it reads rows back.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A name/value request parameter that belongs to one SyncData row.
 */
@DatabaseTable(tableName = "SyncParam")
public class SyncParam implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	/**
	 * With foreign = true, only the SyncData's id is stored in this column.
	 */
	@DatabaseField(columnName = "syncData", foreign = true)
	private SyncData syncData;

	@DatabaseField(columnName = "name")
	private String name;

	@DatabaseField(columnName = "value")
	private String value;

	public SyncParam() {
	}

	public SyncParam(SyncData syncData, String name, String value) {
		this.syncData = syncData;
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
