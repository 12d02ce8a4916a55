/*
 * ORMLite row for one queued change. SyncManager stores and queries the rows, and SyncExecutor
 * sends pending ones through the handler named by dataType. sendOnce flips synced to "1" once
 * sending succeeds. Extra parameters live in SyncParam rows tied to this one.
 */
package com.velnevio.mydefaultpname.sync;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collection;

/**
 * One change waiting to be sent to the event server: dataType picks the SyncHandler, postData holds
 * its fields joined with "@@@", synced is "1" once the handler succeeded ("0" while pending).
 */
@DatabaseTable(tableName = "SyncData")
public class SyncData implements Serializable {

	@DatabaseField(columnName = "id", generatedId = true)
	private int id;

	@DatabaseField(columnName = "appEventID")
	private String appEventID;

	@DatabaseField(columnName = "appClientID")
	private String appClientID;

	/**
	 * Together with dataType, it identifies the record a pending change belongs to, as
	 * SyncManager.getSyncData looks it up.
	 */
	@DatabaseField(columnName = "dataId")
	private String dataId;

	@DatabaseField(columnName = "dataType")
	private String dataType;

	@DatabaseField(columnName = "postData")
	private String postData;

	/**
	 * Kept as text: queries compare it with the strings "0" and "1", and a new item starts
	 * pending.
	 */
	@DatabaseField(columnName = "synced")
	private String synced = "0";

	/**
	 * While the conference config's killTraffic is on, SyncExecutor skips such items, and they
	 * stay pending.
	 */
	@DatabaseField(columnName = "syncKilledDueToTraffic")
	private boolean syncKilledDueToTraffic;

	/**
	 * Not loaded with the row: ORMLite reads the SyncParam rows when the collection is used, and
	 * hasParams treats a null collection as empty.
	 */
	@ForeignCollectionField(eager = false)
	private ForeignCollection<SyncParam> paramCollection;

	public int getId() {
		return id;
	}

	public String getAppEventID() {
		return appEventID;
	}

	public void setAppEventID(String appEventID) {
		this.appEventID = appEventID;
	}

	public String getAppClientID() {
		return appClientID;
	}

	public void setAppClientID(String appClientID) {
		this.appClientID = appClientID;
	}

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getPostData() {
		return postData;
	}

	public void setPostData(String postData) {
		this.postData = postData;
	}

	public String getSynced() {
		return synced;
	}

	public void setSynced(String synced) {
		this.synced = synced;
	}

	public boolean isSyncKilledDueToTraffic() {
		return syncKilledDueToTraffic;
	}

	public void setSyncKilledDueToTraffic(boolean syncKilledDueToTraffic) {
		this.syncKilledDueToTraffic = syncKilledDueToTraffic;
	}

	public boolean hasParams() {
		return paramCollection != null && !paramCollection.isEmpty();
	}

	public Collection<SyncParam> getParamCollection() {
		return paramCollection;
	}
}
