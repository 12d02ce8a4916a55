/*
 * Maps one entry of the Janus "labels" JSON to a database row. Gson fills the private fields by
 * their SerializedName keys, and ORMLite stores them under the same column names, so no setters
 * are needed. Any key missing from the JSON leaves its field null, and the getters return it as it
 * is.
 */
package com.velnevio.mydefaultpname.janus;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The Janus screens' texts in one language (an entry of the Janus JSON "labels" list), stored one
 * row per language code.
 */
@DatabaseTable(tableName = "JanusLabel")
public class JanusLabel implements Serializable {

    /**
     * The id column keys rows by language code, so two entries with the same code cannot be stored
     * as separate rows.
     */
    @SerializedName("languageCode")
    @DatabaseField(id = true, columnName = "languageCode")
    private String languageCode;

    @SerializedName("containerName")
    @DatabaseField(columnName = "containerName")
    private String containerName;

    @SerializedName("findEvent")
    @DatabaseField(columnName = "findEvent")
    private String findEvent;

    @SerializedName("upcomingEventsLabel")
    @DatabaseField(columnName = "upcomingEventsLabel")
    private String upcomingEventsLabel;

    @SerializedName("latestEventsMenuLabel")
    @DatabaseField(columnName = "latestEventsMenuLabel")
    private String latestEventsMenuLabel;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getContainerName() {
        return containerName;
    }

    public String getFindEvent() {
        return findEvent;
    }

    public String getUpcomingEventsLabel() {
        return upcomingEventsLabel;
    }

    public String getLatestEventsMenuLabel() {
        return latestEventsMenuLabel;
    }
}
