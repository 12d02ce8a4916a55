/*
 * ORMLite row for the AttendeeData table, keyed by attendeeID, adding the client id, company,
 * biography and expertise area to the PersonFields columns. AttendeeHandler fills it from the
 * feed. AttendeeFieldFilter reads company, city, state, country and expertizeArea from it as
 * filter values.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * An attendee of the event, from the attendee feed. The bookmarked flag is kept locally as "0"/"1".
 */
@DatabaseTable(tableName = "AttendeeData")
public class AttendeeData extends PersonFields {

    private static final long serialVersionUID = 1L;

    /**
     * The primary key; AttendeeHandler drops any feed row where it is empty.
     */
    @DatabaseField(columnName = "attendeeID", id = true)
    private String attendeeID;

    /**
     * Set from the conference's client id during parsing, never from the feed.
     */
    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "company")
    private String company;

    @DatabaseField(columnName = "biography")
    private String biography;

    /**
     * The column name is kept as spelled, because AttendeeFieldFilter and createAttendeeFilter
     * refer to it by this exact string.
     */
    @DatabaseField(columnName = "expertizeArea")
    private String expertizeArea;

    /**
     * ORMLite needs a no-argument constructor to build rows when it reads them.
     */
    public AttendeeData() {
    }

    public String getAttendeeID() {
        return attendeeID;
    }

    public void setAttendeeID(String attendeeID) {
        this.attendeeID = attendeeID;
    }

    public String getAppClientID() {
        return appClientID;
    }

    public void setAppClientID(String appClientID) {
        this.appClientID = appClientID;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getExpertizeArea() {
        return expertizeArea;
    }

    public void setExpertizeArea(String expertizeArea) {
        this.expertizeArea = expertizeArea;
    }

}

