/*
 * Stores an event information page as an ORMLite row in the PageData table, with getters and
 * setters generated by Lombok from the fields.
 */
package com.velnevio.mydefaultpname.pages;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * An event information page: label is its title; type "0" means info is HTML, "2" that info is a
 * URL or file, "1" that the page lists the sponsors.
 */
@Getter
@Setter
@DatabaseTable(tableName = "PageData")
public class PageData implements Serializable {
    /**
     * Generated by the database on insert, so a new object holds 0 until saved.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "label")
    private String label;
    @DatabaseField(columnName = "type")
    private String type;
    @DatabaseField(columnName = "info")
    private String info;
    /**
     * Kept as an int column; its meaning for ordering is left to the code that reads the pages.
     */
    @DatabaseField(columnName = "sortOrder")
    private int sortOrder;
}
