/*
 * ORMLite row holding the device-wide download, slide and calendar choices; SettingsActivity edits
 * and saves it, and the application keeps a copy. Each choice is paired with a flag that turns
 * true once the user has picked it. A false flag therefore means the value is still the default
 * rather than a decision.
 */
package com.velnevio.mydefaultpname.settings;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The device's download and calendar choices (one row). Each *Set flag records that the user has
 * made that choice, so the start screens ask only once.
 */
@DatabaseTable(tableName = "SettingsInfo")
public class SettingsInfo implements Serializable {

    /**
     * Generated by the database on insert; it is 0 until the row is first saved.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    /**
     * Every boolean starts false, so a fresh row has every choice off and every *Set flag unset.
     */
    @DatabaseField(columnName = "wifiOnly")
    private boolean wifiOnly;

    /**
     * SettingsActivity sets this true together with any change to wifiOnly.
     */
    @DatabaseField(columnName = "wifiDownloadSet")
    private boolean wifiDownloadSet;

    /** Which favourites go to the device calendar (0 = none). */
    @DatabaseField(columnName = "calendarFavsOption")
    private int calendarFavsOption;

    @DatabaseField(columnName = "calendarOptionSet")
    private boolean calendarOptionSet;

    /**
     * Same pairing as wifiOnly: SettingsActivity sets retinaSlidesOptionSet whenever this changes.
     */
    @DatabaseField(columnName = "retinaSlidesWhenAvailable")
    private boolean retinaSlidesWhenAvailable;

    @DatabaseField(columnName = "retinaSlidesOptionSet")
    private boolean retinaSlidesOptionSet;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public boolean isWifiDownloadSet() {
        return wifiDownloadSet;
    }

    public void setWifiDownloadSet(boolean wifiDownloadSet) {
        this.wifiDownloadSet = wifiDownloadSet;
    }

    public int getCalendarFavsOption() {
        return calendarFavsOption;
    }

    public void setCalendarFavsOption(int calendarFavsOption) {
        this.calendarFavsOption = calendarFavsOption;
    }

    public boolean isCalendarOptionSet() {
        return calendarOptionSet;
    }

    public void setCalendarOptionSet(boolean calendarOptionSet) {
        this.calendarOptionSet = calendarOptionSet;
    }

    public boolean isRetinaSlidesWhenAvailable() {
        return retinaSlidesWhenAvailable;
    }

    public void setRetinaSlidesWhenAvailable(boolean retinaSlidesWhenAvailable) {
        this.retinaSlidesWhenAvailable = retinaSlidesWhenAvailable;
    }

    public boolean isRetinaSlidesOptionSet() {
        return retinaSlidesOptionSet;
    }

    public void setRetinaSlidesOptionSet(boolean retinaSlidesOptionSet) {
        this.retinaSlidesOptionSet = retinaSlidesOptionSet;
    }
}
