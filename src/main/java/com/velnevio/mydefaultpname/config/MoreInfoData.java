package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One more-info menu: its id (the MENUID a widget opens), title, colours and elements.
 */
public class MoreInfoData implements Serializable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("backgroundColor")
    private String backGroundColor;
    @SerializedName("foregroundColor")
    private String foregroundColor;
    @SerializedName("bucketBackgroundColor")
    private String bucketBackgroundColor;
    @SerializedName("bucketForegroundColor")
    private String bucketForegroundColor;
    @SerializedName("bucketDividerColor")
    private String bucketDividerColor;
    @SerializedName("elements")
    private ArrayList<MoreInfoElement> elements;

    public int getId() {
        return id;
    }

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

    public String getBucketDividerColor() {
        return bucketDividerColor;
    }

    /** Never null. */
    public ArrayList<MoreInfoElement> getElements() {
        if (elements == null) {
            elements = new ArrayList<MoreInfoElement>();
        }
        return elements;
    }

    /** The elements whose title or text contains the constraint (all for an empty one), in order. */
    public ArrayList<MoreInfoElement> getAllElementsFiltered(String constraint) {
        ArrayList<MoreInfoElement> result = new ArrayList<MoreInfoElement>();
        for (MoreInfoElement element : getElements()) {
            if (element != null && element.matches(constraint)) {
                result.add(element);
            }
        }
        return result;
    }
}
