/*
 * Receives the "menuItems" array as raw Gson JsonObjects without binding them to a type, and the
 * list is null when the key is absent.
 */
package com.velnevio.mydefaultpname.janus;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The "menus" object of the Janus JSON. Its items are kept as they came, since JanusJson stores
 * them again as JSON (secondaryMenuJson) for the secondary menu to read.
 */
public class JanusMenuContainer {

    @SerializedName("menuItems")
    private List<JsonObject> menuItems;

    public List<JsonObject> getMenuItems() {
        return menuItems;
    }
}
