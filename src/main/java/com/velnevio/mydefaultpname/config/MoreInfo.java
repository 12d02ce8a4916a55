/*
 * Wraps the list of more-info menus that Gson parses from the config's JSON and looks menus up by
 * id. It passes a search constraint down to the chosen menu's elements.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.annotations.SerializedName;
import com.velnevio.mydefaultpname.attendees.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The config's more-info JSON: {"menus": [menu, ...]}, each menu a MoreInfoData.
 */
public class MoreInfo implements Serializable {

    @SerializedName("menus")
    private List<MoreInfoData> moreInfoDataList;

    /** Parses the config's more-info text; null when it is empty or not valid JSON. */
    public static MoreInfo fromJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            // A fresh Gson per call; JsonParseException covers malformed text, so callers get null
            // instead of an exception.
            return new Gson().fromJson(json, MoreInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    /** Never null. */
    public List<MoreInfoData> getMoreInfoDataList() {
        if (moreInfoDataList == null) {
            // Stored, so later calls return the same list and changes made through it persist.
            moreInfoDataList = new ArrayList<MoreInfoData>();
        }
        return moreInfoDataList;
    }

    /** The menu with the id, or null. */
    public MoreInfoData getInfoForId(int id) {
        for (MoreInfoData data : getMoreInfoDataList()) {
            // Null entries from the JSON array are skipped; with duplicate ids the first menu
            // wins.
            if (data != null && data.getId() == id) {
                return data;
            }
        }
        return null;
    }

    /** The filtered elements of the menu with the id; empty when there is no such menu. */
    public ArrayList<MoreInfoElement> getAllElementsFiltered(String constraint, int id) {
        MoreInfoData data = getInfoForId(id);
        // Always a new list, so the caller may change it.
        return data == null ? new ArrayList<MoreInfoElement>() : data.getAllElementsFiltered(constraint);
    }
}
