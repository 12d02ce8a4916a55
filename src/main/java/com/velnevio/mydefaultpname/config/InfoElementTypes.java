/*
 * Maps the JSON type of a more-info element onto an enum through Gson, which accepts either the
 * lowercase name or the digit string listed as an alternate, and writes the name.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

/**
 * Kinds of more-info element, in this order (the screens use the ordinals): an expandable HTML
 * text, a web link, a PDF link, a home screen widget action. The JSON gives the name or the
 * ordinal.
 */
public enum InfoElementTypes {
    @SerializedName(value = "html", alternate = {"0"})
    HTML,
    @SerializedName(value = "link", alternate = {"1"})
    LINK,
    @SerializedName(value = "pdf", alternate = {"2"})
    PDF,
    @SerializedName(value = "action", alternate = {"3"})
    ACTION
}
