/*
 * ORMLite row and JSON shape for a country. The name is the primary key, so there is one row per
 * name, and the state names are kept as one serialized list in a single column.
 */
package com.velnevio.mydefaultpname.ProfileLocations;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One country of the profile location pickers with its states, as read from the asset
 * CountryAndStates.json ({"countryName": "...", "states": ["...", ...]}).
 */
@DatabaseTable(tableName = "Country")
public class Country implements Serializable {

	@DatabaseField(columnName = "countryName", id = true)
	private String countryName;

	/**
	 * DataType.SERIALIZABLE stores the whole ArrayList as bytes, so it cannot be queried by state
	 * and is only read back with its country.
	 */
	@DatabaseField(columnName = "states", dataType = DataType.SERIALIZABLE)
	private ArrayList<String> states;

	public String getCountryName() {
		return countryName;
	}

	public ArrayList<String> getStates() {
		// A missing list reads as a new empty list that is not stored, so adding to it changes
		// nothing; callers never get null.
		return states == null ? new ArrayList<String>() : states;
	}
}
