/*
 * Maps one document row of the local ORMLite table, with Lombok generating an accessor for each
 * field. Feed parsing fills the server columns, while toggleBookmark changes the one device-side
 * flag. When a refreshed row replaces an old one, copyLocalData moves that flag from the stored
 * copy onto the new object, so the flag survives the update.
 */
package com.velnevio.mydefaultpname.documents;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A document of the event's document library, with its list colours; its files are
 * DocumentAssetData rows. bookmarked is the user's "0"/"1" flag, kept across feed updates.
 */
@Getter
@Setter
@DatabaseTable(tableName = "DocumentData")
public class DocumentData implements Serializable {
    /**
     * Primary key of the table, so there is one stored document per id.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "shortTitle")
    private String shortTitle;
    @DatabaseField(columnName = "details")
    private String details;
    @DatabaseField(columnName = "buildCode")
    private String buildCode;
    @DatabaseField(columnName = "group")
    private String group;
    /**
     * Stored as text, so sorting on this column compares strings and "10" comes before "2".
     */
    @DatabaseField(columnName = "order")
    private String order;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "foregroundColor")
    private String foregroundColor;
    @DatabaseField(columnName = "backgroundColor")
    private String backgroundColor;
    @DatabaseField(columnName = "textColor")
    private String textColor;
    @DatabaseField(columnName = "groupForegroundColor")
    private String groupForegroundColor;
    @DatabaseField(columnName = "groupBackgroundColor")
    private String groupBackgroundColor;
    @DatabaseField(columnName = "trackerID")
    private String trackerId;
    /**
     * Set to "0" both on the Java field and as the column default, so a new object and a row
     * inserted without the column both start unbookmarked.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked = "0";

    /**
     * A value that StringUtils.isTrue accepts becomes "0", and any other value becomes "1". After
     * one toggle the flag is therefore always exactly "0" or "1"; for example "1" gives "0", and
     * "0" gives "1".
     */
    public void toggleBookmark() {
        bookmarked = StringUtils.isTrue(bookmarked) ? "0" : "1";
    }

    /** Keeps what the user set on this device when the feed replaces the row. */
    public void copyLocalData(DocumentData local) {
        // Only the bookmark is carried over, and every other field keeps the feed's value. local
        // must be non-null, because its getter is called on it.
        bookmarked = local.getBookmarked();
    }
}
