/*
 * Persisted track row mapped by ORMLite to short column names, with Lombok generating accessors,
 * equals/hashCode and a no-arg constructor. The "t" column is the primary key, and the event and
 * client ID columns are declared not null.
 */
package com.velnevio.mydefaultpname.tracks;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class TrackData implements Serializable {

	private static final long serialVersionUID = -4276624680140566136L;
	@DatabaseField(columnName = "t", id = true)
	public String id = null;
	@DatabaseField(columnName = "tT")
	public String changeToken = null;
	@DatabaseField(columnName = "tN")
	public String trackNumber = null;
	@DatabaseField(columnName = "tNa")
	public String trackName = null;
	@DatabaseField(columnName = "tD")
	public String trackDescription = null;
	@DatabaseField(canBeNull = false, columnName = "appEventID")
	private String appEventID = null;
	@DatabaseField(canBeNull = false, columnName = "appClientID")
	private String appClientID = null;

}
