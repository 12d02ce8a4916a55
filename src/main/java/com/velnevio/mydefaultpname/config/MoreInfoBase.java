/*
 * Declares the title and colour fields that Gson fills for both menus and their elements. Any key
 * missing from the JSON leaves its field null, and the colour strings are passed on exactly as
 * given.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a more-info menu (MoreInfoData) and each of its rows (MoreInfoElement) carry alike: a title
 * and colours.
 */
public abstract class MoreInfoBase implements Serializable {

    @SerializedName("title")
    private String title;
    /**
     * The field name differs in case from its JSON key; the annotation is what binds them.
     */
    @SerializedName("backgroundColor")
    private String backGroundColor;
    @SerializedName("foregroundColor")
    private String foregroundColor;
    @SerializedName("bucketBackgroundColor")
    private String bucketBackgroundColor;
    @SerializedName("bucketForegroundColor")
    private String bucketForegroundColor;

    public String getTitle() {
        return title;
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
}
