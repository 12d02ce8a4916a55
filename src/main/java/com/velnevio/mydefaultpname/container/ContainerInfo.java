/*
 * Maps the container's stored record to the ContainerInfo table through ORMLite and turns its
 * semicolon-separated filter string into an ordered key-to-label map. ContainerDownloader fills
 * the fields from the answer JSON by name. It keeps one row per containerEventId by reusing the
 * stored id. The containers and json fields stay raw text here; only filters is parsed.
 */
package com.velnevio.mydefaultpname.container;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The container app's own record: its title, banners, home screen JSON, the events it lists
 * ("id,name;id,name") and its list filters ("key,label;key,label").
 */
@DatabaseTable(tableName = "ContainerInfo")
public class ContainerInfo implements Serializable {

    /**
     * Generated by the database; 0 on an object not yet stored.
     */
    @DatabaseField(columnName = "id", generatedId = true)
    private int id;

    @DatabaseField(columnName = "containerEventId")
    private String containerEventId;

    @DatabaseField(columnName = "title")
    private String title;

    @DatabaseField(columnName = "containers")
    private String containers;

    @DatabaseField(columnName = "filters")
    private String filters;

    @DatabaseField(columnName = "json")
    private String json;

    @DatabaseField(columnName = "jsonTesting")
    private String jsonTesting;

    @DatabaseField(columnName = "landBanner")
    private String landBanner;

    @DatabaseField(columnName = "portBanner")
    private String portBanner;

    /** The list filters in stored order, key to label. */
    public Map<String, String> getFilterMap() {
        // A new map on every call; a null filters string gives an empty one.
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (filters != null) {
            for (String entry : filters.split(";")) {
                // The limit of 2 splits only at the first comma, so "b,Beta, Gamma" gives key b
                // and label "Beta, Gamma". An entry with no comma is skipped, including the single
                // empty entry of an empty string.
                String[] parts = entry.split(",", 2);
                if (parts.length == 2) {
                    // A repeated key takes the later label but keeps the position of its first
                    // appearance, since LinkedHashMap keeps insertion order on re-put.
                    map.put(parts[0].trim(), parts[1].trim());
                }
            }
        }
        return map;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getContainerEventId() {
        return containerEventId;
    }

    public void setContainerEventId(String containerEventId) {
        this.containerEventId = containerEventId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContainers() {
        return containers;
    }

    public void setContainers(String containers) {
        this.containers = containers;
    }

    public String getFilters() {
        return filters;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public String getJsonTesting() {
        return jsonTesting;
    }

    public void setJsonTesting(String jsonTesting) {
        this.jsonTesting = jsonTesting;
    }

    public String getLandBanner() {
        return landBanner;
    }

    public void setLandBanner(String landBanner) {
        this.landBanner = landBanner;
    }

    public String getPortBanner() {
        return portBanner;
    }

    public void setPortBanner(String portBanner) {
        this.portBanner = portBanner;
    }
}
