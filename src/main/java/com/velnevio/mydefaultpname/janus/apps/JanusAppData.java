package com.velnevio.mydefaultpname.janus.apps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One event of the events-app list (parsed by JanusAppListParser), keyed by its event id.
 * sunrise and sunset bound, in Unix seconds, when the event is listed.
 */
@Getter
@Setter
@DatabaseTable(tableName = "JanusAppData")
public class JanusAppData implements Serializable {

    @DatabaseField(columnName = "appEventID", id = true)
    private String eventId;

    @DatabaseField(columnName = "appClientID")
    private String clientId;

    @DatabaseField(columnName = "event")
    private String event;

    @DatabaseField(columnName = "client")
    private String client;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "state")
    private String state;

    @DatabaseField(columnName = "country")
    private String country;

    @DatabaseField(columnName = "website")
    private String website;

    @DatabaseField(columnName = "dates")
    private String dates;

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

    @DatabaseField(columnName = "eventscribeHide")
    private String eventscribeHide;

    @DatabaseField(columnName = "eventKey")
    private String eventKey;

    @DatabaseField(columnName = "image")
    private String image;

    /** Hidden events are only opened with their event key. */
    public boolean isHidden() {
        return "1".equals(eventscribeHide);
    }
}
