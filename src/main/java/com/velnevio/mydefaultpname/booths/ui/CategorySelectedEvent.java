/*
 * EventBus message carrying the picked category string, fixed at construction.
 */
package com.velnevio.mydefaultpname.booths.ui;

/**
 * A category was picked in the category list.
 */
public class CategorySelectedEvent {
    private final String category;

    public CategorySelectedEvent(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
