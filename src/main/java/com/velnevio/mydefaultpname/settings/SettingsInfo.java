package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The device's download and calendar choices (one row). Each *Set flag records that the user has
 * made that choice, so the start screens ask only once.
 */
@Getter
@Setter
@DatabaseTable(tableName = "SettingsInfo")
public class SettingsInfo implements Serializable {

    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "wifiOnly")
    private boolean wifiOnly;

    @DatabaseField(columnName = "wifiDownloadSet")
    private boolean wifiDownloadSet;

    /** Which favourites go to the device calendar (0 = none). */
    @DatabaseField(columnName = "calendarFavsOption")
    private int calendarFavsOption;

    @DatabaseField(columnName = "calendarOptionSet")
    private boolean calendarOptionSet;

    @DatabaseField(columnName = "retinaSlidesWhenAvailable")
    private boolean retinaSlidesWhenAvailable;

    @DatabaseField(columnName = "retinaSlidesOptionSet")
    private boolean retinaSlidesOptionSet;
}
