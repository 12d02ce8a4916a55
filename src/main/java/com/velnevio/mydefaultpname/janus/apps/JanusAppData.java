/*
 * Holds one event as an ORMLite row in which every column is a String, including the dates, times
 * and flags such as isSandbox and eventscribeHide. No field is parsed here, so callers convert
 * values as they need them. ORMLite builds rows through the implicit no-argument constructor and
 * fills them field by field. The only logic is isHidden, which reads the hide flag.
 */
package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One event of the events-app list (parsed by JanusAppListParser), keyed by its event id.
 * sunrise and sunset bound, in Unix seconds, when the event is listed.
 */
@DatabaseTable(tableName = "JanusAppData")
public class JanusAppData implements Serializable {

    /**
     * The id column. JanusAppBatchSaveTask's createOrUpdate matches on it, so saving an event
     * whose id is already stored replaces that row.
     */
    @DatabaseField(columnName = "appEventID", id = true)
    private String eventId;

    @DatabaseField(columnName = "appClientID")
    private String clientId;

    @DatabaseField(columnName = "event")
    private String event;

    @DatabaseField(columnName = "client")
    private String client;

    /**
     * JanusAppDetailBinder joins city and state through StringUtils.formatCityState and puts the
     * country on its own line.
     */
    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "website")
    private String website;

    /**
     * The full date text shown by the detail binder, and by the header binder unless it uses
     * datesShort.
     */
    @DatabaseField(columnName = "dates")
    private String dates;

    /**
     * The short form that JanusAppHeaderBinder prefers when it is built with shortDates set.
     */
    @DatabaseField(columnName = "datesShort")
    private String datesShort;

    @DatabaseField(columnName = "start")
    private String start;

    @DatabaseField(columnName = "end")
    private String end;

    @DatabaseField(columnName = "album")
    private String album;

    @DatabaseField(columnName = "containers")
    private String containers;

    @DatabaseField(columnName = "containerFlag")
    private String containerFlag;

    /**
     * Stored as text, so a comparison with the clock must parse it first.
     */
    @DatabaseField(columnName = "sunrise")
    private String sunrise;

    @DatabaseField(columnName = "sunset")
    private String sunset;

    @DatabaseField(columnName = "iconText")
    private String iconText;

    @DatabaseField(columnName = "isSandbox")
    private String isSandbox;

    @DatabaseField(columnName = "unlockCode")
    private String unlockCode;

    @DatabaseField(columnName = "containerShortDates")
    private String containerShortDates;

    /**
     * Read by isHidden, where only the exact text "1" marks the event as hidden.
     */
    @DatabaseField(columnName = "eventscribeHide")
    private String eventscribeHide;

    /**
     * The key a hidden event is opened with; no matching against it happens in this class.
     */
    @DatabaseField(columnName = "eventKey")
    private String eventKey;

    @DatabaseField(columnName = "image")
    private String image;

    /** Hidden events are only opened with their event key. */
    public boolean isHidden() {
        // The literal comes first, so a null flag gives false instead of a NullPointerException.
        // Values such as "0" or "true" also give false.
        return "1".equals(eventscribeHide);
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * Changing the id makes the object save as a different row.
     */
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getDatesShort() {
        return datesShort;
    }

    public void setDatesShort(String datesShort) {
        this.datesShort = datesShort;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public String getContainers() {
        return containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public String getContainerFlag() {
        return containerFlag;
    }

    public void setContainerFlag(String containerFlag) {
        this.containerFlag = containerFlag;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getIconText() {
        return iconText;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public String getIsSandbox() {
        return isSandbox;
    }

    public void setIsSandbox(String isSandbox) {
        this.isSandbox = isSandbox;
    }

    public String getUnlockCode() {
        return unlockCode;
    }

    public void setUnlockCode(String unlockCode) {
        this.unlockCode = unlockCode;
    }

    public String getContainerShortDates() {
        return containerShortDates;
    }

    public void setContainerShortDates(String containerShortDates) {
        this.containerShortDates = containerShortDates;
    }

    public String getEventscribeHide() {
        return eventscribeHide;
    }

    public void setEventscribeHide(String eventscribeHide) {
        this.eventscribeHide = eventscribeHide;
    }

    public String getEventKey() {
        return eventKey;
    }

    public void setEventKey(String eventKey) {
        this.eventKey = eventKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
