/*
 * Abstract ORMLite base for the columns that attendee and app-user rows share: event id, the local
 * bookmarked flag, first and last name, position, city, state and country. Each column is a plain
 * String with a getter and setter. It declares no id field, so each subclass adds its own key and
 * table. It is Serializable, so a whole row can go into an Intent extra, as
 * AttendeeFilter.openDetails does.
 */
package com.velnevio.mydefaultpname.attendees;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * The columns an attendee ({@link AttendeeData}) and an app user ({@code appusers.AppUser}) share: event, the local
 * bookmarked flag ("0"/"1"), name, position and place. Each subclass keeps its own table and key.
 */
public abstract class PersonFields implements Serializable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(columnName = "appEventID")
    private String appEventID;

    /**
     * "0" is the column default in the table definition. The Java field itself starts null until
     * it is set, and StringUtils.isTrue treats null as off.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;

    /**
     * AttendeeFilter searches both names and hides any attendee whose lastName is empty.
     */
    @DatabaseField(columnName = "firstName")
    private String firstName;

    @DatabaseField(columnName = "lastName")
    private String lastName;

    @DatabaseField(columnName = "position")
    private String position;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    /**
     * city, state and country are among the columns whose distinct values AttendeeFieldFilter
     * lists.
     */
    @DatabaseField(columnName = "country")
    private String country;

    public String getAppEventID() {
        return appEventID;
    }

    public void setAppEventID(String appEventID) {
        this.appEventID = appEventID;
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

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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
}
