package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * An attendee of the event, from the attendee feed. The bookmarked flag is kept locally as "0"/"1".
 */
@DatabaseTable(tableName = "AttendeeData")
public class AttendeeData implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "attendeeID", id = true)
    private String attendeeID;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    @DatabaseField(columnName = "appClientID")
    private String appClientID;

    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;

    @DatabaseField(columnName = "firstName")
    private String firstName;

    @DatabaseField(columnName = "lastName")
    private String lastName;

    @DatabaseField(columnName = "company")
    private String company;

    @DatabaseField(columnName = "position")
    private String position;

    @DatabaseField(columnName = "biography")
    private String biography;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "expertizeArea")
    private String expertizeArea;

    public AttendeeData() {
    }

    public String getAttendeeID() {
        return attendeeID;
    }

    public void setAttendeeID(String attendeeID) {
        this.attendeeID = attendeeID;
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

    public String getBookmarked() {
        return bookmarked;
    }

    public void setBookmarked(String bookmarked) {
        this.bookmarked = bookmarked;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        this.biography = biography;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getExpertizeArea() {
        return expertizeArea;
    }

    public void setExpertizeArea(String expertizeArea) {
        this.expertizeArea = expertizeArea;
    }

}

