/*
 * Holds one row for the meeting list binders: title, credits texts, image URL, HTML notes, a sort
 * key, a sequence and an optional presentation, with flags for header rows and presentation rows.
 * Values are set through the chaining setters of MeetingItemBuilder, copied once by the
 * package-private constructor and only read afterwards through getters. compareTo orders items by
 * sortKey first and breaks ties by the presentations' title sorting, placing items without a
 * presentation ahead.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.presentations.PresentationData;

/**
 * Represents an individual item that will fit into an adapter.
 */
public class MeetingItem implements Comparable {

    private String guid;
    private String creditsEnd;
    private String creditsStart;
    private String creditsLabel;

    private String title;
    private String credits;

    /**
     * MeetingImageBinder uses this as a drawable resource id for rows that are neither headers nor
     * presentations.
     */
    private int sequence;
    /**
     * Primary ordering key for compareTo; it is dereferenced without a check, so every item that
     * gets sorted needs a non-null key.
     */
    private String sortKey;
    private String imageUrl;
    private String creditsSuffix;

    private String creditsUnit;
    private String htmlText;

    /**
     * Kept apart from presentation; MeetingImageBinder and SlideIconBinder call methods on
     * getPresentation() whenever this is true, so a true flag needs a non-null presentation.
     */
    private boolean hasPresentation;
    /**
     * Header rows get a fixed icon in MeetingImageBinder and at most three title lines in
     * TitleBinder.
     */
    private boolean isHeader;

    /**
     * TitleBinder tests this for null itself rather than reading hasPresentation, and compareTo
     * uses it to break sortKey ties.
     */
    private PresentationData presentation;

    /**
     * Create a new instance with data from a Builder.
     *
     * @param builder The builder.
     */
    MeetingItem(final MeetingItemBuilder builder) {
        this.guid = builder.guid;
        this.sequence = builder.sequence;
        this.credits = builder.credits;
        this.creditsStart = builder.creditsStart;
        this.sortKey = builder.sortKey;
        this.htmlText = builder.htmlText;
        this.imageUrl = builder.imageUrl;
        this.hasPresentation = builder.hasPresentation;
        this.isHeader = builder.header;
        this.presentation = builder.presentation;
        MeetingData meetingData = builder.meetingData;
        this.title = builder.title;
        this.creditsLabel = builder.creditsLabel;
        this.creditsEnd = builder.creditsEnd;
        this.creditsSuffix = builder.creditsSuffix;
        this.creditsUnit = builder.creditsUnit;
    }

    /**
     * A builder class for MeetingItems.
     */
    public final static class MeetingItemBuilder {
        private String guid;
        private String creditsEnd;
        private String creditsStart;
        private String creditsLabel;

        private String title;
        private String credits;

        /**
         * Fields never set stay at Java defaults, meaning null strings, sequence 0 and false
         * flags, and pass straight into MeetingItem.
         */
        private int sequence;
        private String sortKey;
        private String imageUrl;
        private String creditsSuffix;
        private String creditsUnit;

        private String htmlText;
        private boolean hasPresentation;
        private boolean header;
        private PresentationData presentation;
        private MeetingData meetingData;

        public MeetingItemBuilder setHeader(final boolean header) {
            this.header = header;
            return this;
        }

        public MeetingItemBuilder setMeetingData(final MeetingData meeting) {
            meetingData = meeting;
            return this;
        }

        public MeetingItemBuilder setPresentation(final PresentationData presentation) {
            this.presentation = presentation;
            return this;
        }

        public MeetingItemBuilder setSortKey(final String sortKey) {
            this.sortKey = sortKey;
            return this;
        }

        public MeetingItemBuilder setHtmlText(final String htmlText) {
            this.htmlText = htmlText;
            return this;
        }

        public MeetingItemBuilder setCredits(final String credits) {
            this.credits = credits;
            return this;
        }

        public MeetingItemBuilder setSequence(final int sequence) {
            this.sequence = sequence;
            return this;
        }

        public MeetingItemBuilder setCreditsStart(final String creditsStart) {
            this.creditsStart = creditsStart;
            return this;
        }

        public MeetingItemBuilder setCreditsUnit(final String creditsUnit) {
            this.creditsUnit = creditsUnit;
            return this;
        }

        public MeetingItemBuilder setCreditsSuffix(final String creditsSuffix) {
            this.creditsSuffix = creditsSuffix;
            return this;
        }

        public MeetingItemBuilder setCreditsLabel(final String creditsLabel) {
            this.creditsLabel = creditsLabel;
            return this;
        }

        public MeetingItemBuilder setCreditsEnd(final String creditsEnd) {
            this.creditsEnd = creditsEnd;
            return this;
        }

        public MeetingItemBuilder setTitle(final String title) {
            this.title = title;
            return this;
        }

        public MeetingItemBuilder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public MeetingItemBuilder setGuid(final String guid) {
            this.guid = guid;
            return this;
        }

        public MeetingItemBuilder setHasPresentation(final boolean hasPresentation) {
            this.hasPresentation = hasPresentation;
            return this;
        }
    }

    public int getSequence() {
        return sequence;
    }

    public String getCreditsStart() {
        return creditsStart;
    }

    /**
     * Convenience method to compare two MeetingItems.
     */
    @Override
    public int compareTo(final Object other) {
        // The raw Comparable signature takes Object; passing anything other than a MeetingItem
        // throws ClassCastException.
        MeetingItem o = (MeetingItem) other;
        if (sortKey.equals(o.sortKey)) {
            if (presentation != null && o.presentation != null) {
                // Example: two items with key "B" whose title sortings are "Alpha" and "Beta"
                // compare negative, so the Alpha item comes first; the left title sorting must be
                // non-null.
                return presentation.getTitleSorting().compareTo(o.presentation.getTitleSorting());
            }
            // Equal keys without two presentations put an item lacking a presentation first.
            if (presentation == null && o.presentation == null) {
                return 0;
            }
            return presentation == null ? -1 : 1;
        } else {
            // Different keys decide alone by String order, so "A" sorts before "B" whatever the
            // presentations hold.
            return sortKey.compareTo(o.sortKey);
        }
    }

    public String getCreditsUnit() {
        return creditsUnit;
    }

    public String getCreditsSuffix() {
        return creditsSuffix;
    }

    public String getCreditsLabel() {
        return creditsLabel;
    }

    public String getCreditsEnd() {
        return creditsEnd;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getGuid() {
        return guid;
    }

    public PresentationData getPresentation() {
        return presentation;
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getHtmlText() {
        return htmlText;
    }

    public String getCredits() {
        return credits;
    }

    public boolean hasPresentation() {
        return hasPresentation;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
