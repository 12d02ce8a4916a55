package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;

import java.io.Serializable;

/**
 * One row of a more-info menu: a title and, by type, an HTML text (HTML), a URL (LINK, PDF) or
 * the home screen widget whose action runs on a tap (ACTION).
 */
public class MoreInfoElement implements Serializable {

    @SerializedName("type")
    private InfoElementTypes infoElementType;
    @SerializedName("title")
    private String title;
    @SerializedName("text")
    private String text;
    @SerializedName("widget")
    private HomeScreenWidget widget;
    @SerializedName("backgroundColor")
    private String backGroundColor;
    @SerializedName("foregroundColor")
    private String foregroundColor;
    @SerializedName("bucketBackgroundColor")
    private String bucketBackgroundColor;
    @SerializedName("bucketForegroundColor")
    private String bucketForegroundColor;

    private transient boolean expanded;

    /** HTML when the JSON names no type. */
    public InfoElementTypes getInfoElementType() {
        return infoElementType == null ? InfoElementTypes.HTML : infoElementType;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public HomeScreenWidget getWidget() {
        return widget;
    }

    public String getBackGroundColor() {
        return backGroundColor;
    }

    public String getForegroundColor() {
        return foregroundColor;
    }

    public String getBucketBackgroundColor() {
        return bucketBackgroundColor;
    }

    public String getBucketForegroundColor() {
        return bucketForegroundColor;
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
        String c = constraint.trim().toLowerCase();
        return (title != null && title.toLowerCase().contains(c))
                || (text != null && text.toLowerCase().contains(c));
    }
}
