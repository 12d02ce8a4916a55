/*
 * ORMLite row for a booth's contact person, filled column by column from the exhibitor feed;
 * Lombok adds getters and setters.
 */
package com.velnevio.mydefaultpname.booths.speakers;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The contact person of an exhibitor booth.
 */
@Getter
@Setter
@DatabaseTable(tableName = "BoothSpeakerData")
public class BoothSpeakerData implements Serializable {
    /**
     * speakerID is an assigned primary key, not a generated one, so every feed row must bring its
     * own. BoothSpeakerRepository uses it as its id column.
     */
    @DatabaseField(id = true, columnName = "speakerID")
    private String speakerID;
    /**
     * Links the person to the BoothData row with the same boothID.
     */
    @DatabaseField(columnName = "boothID")
    private String boothID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "fullName")
    private String fullName;
    @DatabaseField(columnName = "position")
    private String position;
    @DatabaseField(columnName = "organization")
    private String organization;
    @DatabaseField(columnName = "city")
    private String city;
    @DatabaseField(columnName = "state")
    private String state;
    @DatabaseField(columnName = "workPhone")
    private String workPhone;
    @DatabaseField(columnName = "cellPhone")
    private String cellPhone;
    @DatabaseField(columnName = "email")
    private String email;
    @DatabaseField(columnName = "biography")
    private String biography;
}
