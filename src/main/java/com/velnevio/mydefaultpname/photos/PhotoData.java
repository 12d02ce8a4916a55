/*
 * Stores a photo the user took as an ORMLite row in PhotoData, with Lombok-generated accessors;
 * the whole object is Serializable.
 */
package com.velnevio.mydefaultpname.photos;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A photo the user took at the event: the local file, its caption and sharing choice, the GUID it
 * is uploaded under and its "0"/"1" bookmark flag.
 */
@Getter
@Setter
@DatabaseTable(tableName = "PhotoData")
public class PhotoData implements Serializable {
    /**
     * Generated by the database on insert.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "guid")
    private String guid;
    @DatabaseField(columnName = "filename")
    private String filename;
    @DatabaseField(columnName = "caption")
    private String caption;
    @DatabaseField(columnName = "sharing")
    private String sharing;
    @DatabaseField(columnName = "timestamp")
    private String timestamp;
    /**
     * The default is declared on the column; a new PhotoData object still holds null here until it
     * is set.
     */
    @DatabaseField(columnName = "bookmarked", defaultValue = "0")
    private String bookmarked;
}
