/*
 * Builds and runs one event's presentation query. A builder collects the manager, event id, search
 * text and filter lists, and create() picks a subclass by an int type. Each execute() rebuilds a
 * QueryParams from those fields and hands it to the manager. Subclasses only supply the ORDER BY
 * text through sortOrder().
 */
package com.velnevio.mydefaultpname.presentations.list;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.glance.ScheduleSortedPresentations;
import com.velnevio.mydefaultpname.data.DataSource;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;

import java.util.Collections;
import java.util.List;

/**
 * Loads the presentations of an event, filtered by the builder's settings
 * and sorted by the order the subclass gives.
 */
public abstract class PresentationListInteractor implements DataSource<List<PresentationData>> {
    /**
     * Reused on every call; buildQuery() calls clear() on it before adding anything, so each query
     * starts from a cleared object.
     */
    private QueryParams queryParams = new QueryParams();
    private PresentationManager manager;
    private String appEventId;
    private CharSequence searchText;
    private List<String> roomFilter;
    private List<String> scheduleCodeFilter;
    private List<String> trackFilter;

    /**
     * Copies the builder's fields once, so later setter calls on the builder leave this instance
     * alone, though the lists are the same objects the caller passed in.
     */
    protected PresentationListInteractor(Builder builder) {
        this.manager = builder.manager;
        this.appEventId = builder.appEventId;
        this.searchText = builder.searchText;
        this.roomFilter = builder.roomFilter;
        this.scheduleCodeFilter = builder.scheduleCodeFilter;
        this.trackFilter = builder.trackFilter;
    }

    @Override
    public List<PresentationData> execute() {
        // Needs a manager from the builder; with none set this throws NullPointerException.
        return manager.query(buildQuery());
    }

    protected QueryParams buildQuery() {
        queryParams.clear();
        queryParams.put("appEventID", appEventId);
        // Fixed to "P" whatever the schedule-code filter holds, since that filter targets the
        // separate scheduleCodeApp column.
        queryParams.put("scheduleCode", "P");
        queryParams.selectColumns("presentationID", "presentationTitle", "PresentationTitleSorting", "authorsDisplay", "bookmarked",
                "mp3Segments", "updatedMp3Segments", "presentationNumber", "numberSorting", "presentationDate",
                "presentationRoom", "presentationTimeStart", "presentationTimeEnd", "presentationSlidesCount",
                "updatedSlidesCount", "harvPresID", "appClientID", "appEventID", "aal", "trackBG",
                "presentationTimeStartUNIX", "presentationTimeEndUNIX", "scheduleCodeApp", "scheduleCode2", "trackFG",
                "hasARS", "notes");

        // Adds one LIKE condition per column in PresentationManager.SEARCH_COLUMNS, all with the
        // same text; QueryParams decides how they combine.
        if (StringUtils.isNotEmpty(searchText)) {
            for (int i = 0; i < PresentationManager.SEARCH_COLUMNS.length; i++) {
                queryParams
                        .whereLike(PresentationManager.SEARCH_COLUMNS[i], searchText.toString());
            }
        }

        if (StringUtils.isNotEmpty(null)) {
            queryParams.put("presentationDate", null);
        }

        if (StringUtils.isNotEmpty(null)) {
            queryParams.put("trackName", null);
        }

        if (StringUtils.isNotEmpty(null)) {
            queryParams.put("courseName", null);
        }

        if (StringUtils.isNotEmpty(null)) {
            queryParams.put("sessionID", null);
        }

        // An empty list adds no IN clause, so it means any room rather than none; a null list
        // passed to the builder throws NullPointerException here.
        if (roomFilter.size() > 0) {
            queryParams.addIn("presentationRoom", roomFilter);
        }

        // Same rule for schedule codes: the default empty list leaves them unfiltered.
        if (scheduleCodeFilter.size() > 0) {
            queryParams.addIn("scheduleCodeApp", scheduleCodeFilter);
        }

        queryParams.orderBy(sortOrder());
        return queryParams;
    }

    /**
     * Returns the ORDER BY text, applied after all filters; e.g. time sorting gives start time,
     * then title.
     */
    protected abstract String sortOrder();

    /**
     * Each setter stores its argument and returns this; filter lists default to immutable empty
     * lists, so an unset filter adds no condition.
     */
    public static class Builder {
        private PresentationManager manager;
        private String appEventId;
        private CharSequence searchText;
        private List<String> roomFilter = Collections.emptyList();
        private List<String> scheduleCodeFilter = Collections.emptyList();
        private List<String> trackFilter = Collections.emptyList();
        private List<String> dayFilter = Collections.emptyList();

        public Builder setManager(PresentationManager manager) {
            this.manager = manager;
            return this;
        }

        public Builder setAppEventId(String appEventId) {
            this.appEventId = appEventId;
            return this;
        }

        public Builder setSearchText(CharSequence searchText) {
            this.searchText = searchText;
            return this;
        }

        public Builder setRoomFilter(List<String> roomFilter) {
            this.roomFilter = roomFilter;
            return this;
        }

        public Builder setScheduleCodeFilter(List<String> scheduleCodeFilter) {
            this.scheduleCodeFilter = scheduleCodeFilter;
            return this;
        }

        /**
         * Maps 0 to title, 1 to time and 2 to schedule ordering; any other value, e.g. 3, throws
         * RuntimeException. Each call builds a new instance from the builder's current fields.
         */
        public PresentationListInteractor create(int type) {
            switch (type) {
                case 1:
                    return new TimeSortedPresentations(this);
                case 2:
                    return new ScheduleSortedPresentations(this);
                case 0:
                    return new TitleSortedPresentations(this);
                default:
                    throw new RuntimeException("Illegal presentation interactor request");
            }
        }
    }
}
