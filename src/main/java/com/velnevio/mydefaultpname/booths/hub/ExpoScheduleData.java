/*
 * ORMLite row for the expo hall hours, with each field mapped to the column of the same name;
 * Lombok adds getters and setters. ExhibitorXmlHandler fills the String columns by tag name and
 * sets the app ids.
 */
package com.velnevio.mydefaultpname.booths.hub;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import lombok.Getter;
import lombok.Setter;

/**
 * One row of the expo hall hours: a day with its start and end times and their colours.
 */
@Getter
@Setter
@DatabaseTable(tableName = "ExpoScheduleData")
public class ExpoScheduleData {
    /**
     * Generated by the database on create, so feed rows never carry it. setField skips it because
     * it is not a String.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "day")
    private String day;
    @DatabaseField(columnName = "start")
    private String start;
    @DatabaseField(columnName = "end")
    private String end;
    @DatabaseField(columnName = "dateColor")
    private String dateColor;
    @DatabaseField(columnName = "timeline1Color")
    private String timeline1Color;
    @DatabaseField(columnName = "timeline2Color")
    private String timeline2Color;
}
