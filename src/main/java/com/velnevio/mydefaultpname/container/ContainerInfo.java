package com.velnevio.mydefaultpname.container;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * The container app's own record: its title, banners, home screen JSON, the events it lists
 * ("id,name;id,name") and its list filters ("key,label;key,label").
 */
@Getter
@Setter
@DatabaseTable(tableName = "ContainerInfo")
public class ContainerInfo implements Serializable {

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
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (filters != null) {
            for (String entry : filters.split(";")) {
                String[] parts = entry.split(",", 2);
                if (parts.length == 2) {
                    map.put(parts[0].trim(), parts[1].trim());
                }
            }
        }
        return map;
    }
}
