/*
 * ORMLite row for one exhibitor note, with Lombok accessors. ExhibitorXmlHandler fills it from the
 * feed.
 */
package com.velnevio.mydefaultpname.booths.notes;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The user's notes on an exhibitor booth.
 */
@Getter
@Setter
@DatabaseTable(tableName = "ExhibitorNotesData")
public class ExhibitorNotesData implements Serializable {
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "notesBoothID")
    private String notesBoothID;
    @DatabaseField(columnName = "notesCompanyID")
    private String notesCompanyID;
    /**
     * The table's only event column. Notes are deleted and refilled by this column, not by
     * appEventID.
     */
    @DatabaseField(columnName = "notesEventID")
    private String notesEventID;
    @DatabaseField(columnName = "notesText")
    private String notesText;
}
