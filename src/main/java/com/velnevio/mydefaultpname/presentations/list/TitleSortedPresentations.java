/*
 * Orders presentations by the title sort column alone, compared with COLLATE NOCASE, so for
 * example "apple" and "Apple" sort as equal.
 */
package com.velnevio.mydefaultpname.presentations.list;

import com.velnevio.mydefaultpname.presentations.PresentationData;

import java.util.List;

class TitleSortedPresentations extends PresentationListInteractor {
    public TitleSortedPresentations(Builder builder) {
        super(builder);
    }

    @Override
    public List<PresentationData> execute() {
        return null;
    }

    @Override
    protected String sortOrder() {
        return "PresentationTitleSorting COLLATE NOCASE";
    }
}
