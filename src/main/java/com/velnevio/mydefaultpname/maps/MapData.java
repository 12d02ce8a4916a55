/*
 * Stores one map as an ORMLite row. MapXmlHandler fills these rows and replaces them per client
 * and event, and MapLoader reads and writes them by the generated id.
 */
package com.velnevio.mydefaultpname.maps;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One venue map image of an event, with the label shown as its title.
 */
@Getter
@Setter
@DatabaseTable(tableName = "MapData")
public class MapData implements Serializable {
    /**
     * Assigned by the database on insert; MapLoader uses this column as its id.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    /**
     * Together with appEventID, this is the scope MapXmlHandler deletes before it stores a new
     * feed.
     */
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "label")
    private String label;
    @DatabaseField(columnName = "url")
    private String url;
    @DatabaseField(columnName = "sortOrder")
    private int sortOrder;

    /** The label, so an ArrayAdapter lists maps by name. */
    @Override
    public String toString() {
        // A null label shows as an empty entry rather than the text null.
        return label == null ? "" : label;
    }
}
