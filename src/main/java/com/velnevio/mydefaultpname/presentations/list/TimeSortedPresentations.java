/*
 * Orders presentations by UNIX start time, then by title sort key compared case-insensitively.
 */
package com.velnevio.mydefaultpname.presentations.list;

class TimeSortedPresentations extends PresentationListInteractor {
    protected TimeSortedPresentations(Builder builder) {
        super(builder);
    }

    @Override
    protected String sortOrder() {
        return "presentationTimeStartUNIX, PresentationTitleSorting COLLATE NOCASE";
    }
}
