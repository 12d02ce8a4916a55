/*
 * Holds five colour strings that Gson fills from the server's JSON keys, each key mapped onto a
 * longer Java name. There are only getters, and equality covers all five strings. A key that is
 * missing leaves its field null, and the getters return the raw value without parsing it.
 */
package com.velnevio.mydefaultpname.documents;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The "docsList" section of the event JSON: the document list's colours as the server sends
 * them (hex strings, possibly empty); the list parses each with its own fallback.
 */
public class DocumentListSettings implements Serializable {

    @SerializedName("bgColor")
    private String backgroundColor;

    @SerializedName("fgColor")
    private String foregroundColor;

    @SerializedName("headBgColor")
    private String headerBackgroundColor;

    @SerializedName("headTextColor")
    private String headerTextColor;

    @SerializedName("titleTextColor")
    private String titleTextColor;

    /**
     * Returns the string as received, which may be null or empty, and does not parse it.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    public String getHeaderTextColor() {
        return headerTextColor;
    }

    public String getTitleTextColor() {
        return titleTextColor;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof is false for null, so equals(null) returns false. An instance of a subclass
        // still passes this check.
        if (!(o instanceof DocumentListSettings)) {
            return false;
        }
        DocumentListSettings other = (DocumentListSettings) o;
        // Objects.equals counts two nulls as equal, so a key that is absent on both sides still
        // matches.
        return Objects.equals(backgroundColor, other.backgroundColor)
                && Objects.equals(foregroundColor, other.foregroundColor)
                && Objects.equals(headerBackgroundColor, other.headerBackgroundColor)
                && Objects.equals(headerTextColor, other.headerTextColor)
                && Objects.equals(titleTextColor, other.titleTextColor);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, so objects that are equal also have
        // equal hashes.
        return Objects.hash(backgroundColor, foregroundColor, headerBackgroundColor, headerTextColor, titleTextColor);
    }

    @Override
    public String toString() {
        // Lists every field, and null values print as "null".
        return "DocumentListSettings(backgroundColor=" + backgroundColor + ", foregroundColor=" + foregroundColor
                + ", headerBackgroundColor=" + headerBackgroundColor + ", headerTextColor=" + headerTextColor
                + ", titleTextColor=" + titleTextColor + ")";
    }
}
