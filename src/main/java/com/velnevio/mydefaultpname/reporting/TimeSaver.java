/*
 * ORMLite entity for the TimeSaver table. The Analytics service queries its rows by the appEventID
 * column, posts each one, and deletes the rows the server accepted.
 */
package com.velnevio.mydefaultpname.reporting;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Time spent on one screen (milliseconds), kept until the Analytics service has sent it.
 */
@DatabaseTable(tableName = "TimeSaver")
public class TimeSaver {

    /**
     * Generated by the database on insert and 0 until then; it is the key Dao.delete uses to
     * remove the row.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "activityName")
    private String activityName;

    @DatabaseField(columnName = "elapsedTime")
    private long elapsedTime;

    /**
     * The column name must stay "appEventID", because Analytics filters on that literal name.
     */
    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    /**
     * ORMLite needs the no-argument constructor to build objects when reading rows.
     */
    public TimeSaver() {
    }

    public int getId() {
        return id;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public long getElapsedTime() {
        return elapsedTime;
    }

    public void setElapsedTime(long elapsedTime) {
        this.elapsedTime = elapsedTime;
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
}
