/*
 * Holds one menu row parsed by Gson plus a view-only expanded flag. It answers the
 * case-insensitive search test that MoreInfoData uses to filter rows.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

/**
 * One row of a more-info menu: a title and, by type, an HTML text (HTML), a URL (LINK, PDF) or
 * the home screen widget whose action runs on a tap (ACTION).
 */
public class MoreInfoElement extends MoreInfoBase {

    @SerializedName("type")
    private InfoElementTypes infoElementType;
    @SerializedName("text")
    private String text;
    @SerializedName("widget")
    private HomeScreenWidget widget;

    /**
     * Transient, so neither Java serialization nor Gson stores it; it is false again on every new
     * parse or deserialized copy.
     */
    private transient boolean expanded;

    /** HTML when the JSON names no type. */
    public InfoElementTypes getInfoElementType() {
        return infoElementType == null ? InfoElementTypes.HTML : infoElementType;
    }

    public String getText() {
        return text;
    }

    public HomeScreenWidget getWidget() {
        return widget;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /** True when the title or the text contains the constraint, ignoring case. */
    boolean matches(String constraint) {
        if (constraint == null || constraint.trim().isEmpty()) {
            return true;
        }
        // Trimmed and lower-cased once, so " Wifi " becomes "wifi" and matches a title of "Guest
        // WiFi"; a null or blank constraint already matched everything above.
        String c = constraint.trim().toLowerCase();
        return (getTitle() != null && getTitle().toLowerCase().contains(c))
                || (text != null && text.toLowerCase().contains(c));
    }
}
