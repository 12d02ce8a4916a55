/*
 * Holds one menu parsed by Gson and filters its elements for search, leaving the match test to
 * each element.
 */
package com.velnevio.mydefaultpname.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One more-info menu: its id (the MENUID a widget opens), title, colours and elements.
 */
public class MoreInfoData extends MoreInfoBase {

    /**
     * 0 when the JSON has no id, so such a menu is found by id 0.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("bucketDividerColor")
    private String bucketDividerColor;
    @SerializedName("elements")
    private ArrayList<MoreInfoElement> elements;

    public int getId() {
        return id;
    }

    public String getBucketDividerColor() {
        return bucketDividerColor;
    }

    /** Never null. */
    public ArrayList<MoreInfoElement> getElements() {
        if (elements == null) {
            // Kept after creation, so an absent elements key behaves like an empty array.
            elements = new ArrayList<MoreInfoElement>();
        }
        return elements;
    }

    /** The elements whose title or text contains the constraint (all for an empty one), in order. */
    public ArrayList<MoreInfoElement> getAllElementsFiltered(String constraint) {
        ArrayList<MoreInfoElement> result = new ArrayList<MoreInfoElement>();
        for (MoreInfoElement element : getElements()) {
            // Null entries from the JSON array are dropped; the result is a new list in JSON
            // order.
            if (element != null && element.matches(constraint)) {
                result.add(element);
            }
        }
        return result;
    }
}
