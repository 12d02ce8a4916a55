/*
 * EventBus message carrying the category string for the map, fixed at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * A category is to be selected on the map.
 */
public class CategorySelectedEvent2 {
    private final String category;

    public CategorySelectedEvent2(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
