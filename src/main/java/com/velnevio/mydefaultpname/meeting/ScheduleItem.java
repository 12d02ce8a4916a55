/*
 * Turns the values gathered by ScheduleItemBuilder into a MeetingItem for the list's row binders.
 * It keeps the schedule-only values (time text, subtitle, date label, icon, thumbnail, meeting)
 * alongside. The constructor first converts the builder for the superclass, then copies the rest
 * and computes the day key once. Later calls on the builder therefore don't change the item.
 */
package com.velnevio.mydefaultpname.meeting;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.utils.DateFormats;
import com.velnevio.mydefaultpname.utils.TimeOffsetCalculator;

import java.util.Calendar;

/**
 * A row of My Schedule: a bookmarked presentation, a session header or one of the user's
 * meetings. It is a {@link MeetingItem} to the row binders (title, credits, icon, thumbnail,
 * HTML text) and sorts by start time.
 */
public class ScheduleItem extends MeetingItem {
    private final String startUnix;
    private final String timeText;
    private final String subtitle;
    private final String dateLabel;
    private final int iconRes;
    private final String thumbnailUrl;
    private final MeetingData meetingData;
    /**
     * Computed once in the constructor and never changed afterwards.
     */
    private final String dayKey;

    /**
     * @param offset moves the start to event time for the day key; null keeps it as it is
     */
    public ScheduleItem(ScheduleItemBuilder builder, TimeOffsetCalculator offset) {
        // super must come first, so MeetingItem takes the builder's values before this class
        // copies its own.
        super(builder.toMeetingItemBuilder());
        this.startUnix = builder.startUnix;
        this.timeText = builder.timeText;
        this.subtitle = builder.subtitle;
        this.dateLabel = builder.dateLabel;
        this.iconRes = builder.iconRes;
        this.thumbnailUrl = builder.thumbnailUrl;
        this.meetingData = builder.meetingData;
        long millis = 0;
        try {
            // Seconds to milliseconds, so 1500 gives 1500000; null, empty or non-numeric text
            // falls back to 0, the epoch.
            millis = Long.parseLong(startUnix) * 1000;
        } catch (NumberFormatException e) {
            millis = 0;
        }
        if (offset != null) {
            // Applied only when a calculator is given; the day is then taken from the adjusted
            // value.
            millis = offset.adjust(millis / 1000);
        }
        // Calendar.getInstance uses the device's default zone, so the key is the day in that zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Formatted once here; items with equal keys fall on the same day for the filter.
        this.dayKey = DateFormats.dayMonthFormat.format(calendar.getTime());
    }

    public String getStartUnix() {
        return startUnix;
    }

    /** The day the item falls on, in the format of the day filter's keys. */
    public String getDayKey() {
        return dayKey;
    }

    /** Rows are grouped under their date. */
    public String getSectionTitle() {
        // Returns the same value as getDateLabel.
        return dateLabel;
    }

    public String getTimeText() {
        return timeText;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public MeetingData getMeetingData() {
        return meetingData;
    }

    /**
     * Collects a schedule row. The title is the row's label text (TitleBinder formats it with the
     * number); the continuing-education hours are the credit number, with the start and end texts
     * around it and the colour as the credit unit style.
     */
    public static class ScheduleItemBuilder {
        private String guid;
        private boolean hasPresentation;
        private boolean header;
        /**
         * Defaults to 0, so an item built without a start still parses and lands on the epoch's
         * day.
         */
        private String startUnix = "0";
        private String timeText;
        private int iconRes;
        private String title;
        private PresentationData presentation;
        private String dateLabel;
        private String ceHours;
        private String ceStartText;
        private String ceEndText;
        private String ceColor;
        private String subtitle;
        private String thumbnailUrl;
        private MeetingData meetingData;

        public ScheduleItemBuilder setGuid(String guid) {
            this.guid = guid;
            return this;
        }

        public ScheduleItemBuilder setHasPresentation(boolean hasPresentation) {
            this.hasPresentation = hasPresentation;
            return this;
        }

        public ScheduleItemBuilder setHeader(boolean header) {
            this.header = header;
            return this;
        }

        public ScheduleItemBuilder setStartUnix(String startUnix) {
            this.startUnix = startUnix;
            return this;
        }

        public ScheduleItemBuilder setTimeText(String timeText) {
            this.timeText = timeText;
            return this;
        }

        public ScheduleItemBuilder setIconRes(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public ScheduleItemBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ScheduleItemBuilder setPresentation(PresentationData presentation) {
            this.presentation = presentation;
            return this;
        }

        public ScheduleItemBuilder setDateLabel(String dateLabel) {
            this.dateLabel = dateLabel;
            return this;
        }

        public ScheduleItemBuilder setCeHours(String ceHours) {
            this.ceHours = ceHours;
            return this;
        }

        public ScheduleItemBuilder setCeStartText(String ceStartText) {
            this.ceStartText = ceStartText;
            return this;
        }

        public ScheduleItemBuilder setCeEndText(String ceEndText) {
            this.ceEndText = ceEndText;
            return this;
        }

        public ScheduleItemBuilder setCeColor(String ceColor) {
            this.ceColor = ceColor;
            return this;
        }

        public ScheduleItemBuilder setSubtitle(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        public ScheduleItemBuilder setThumbnailUrl(String thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
            return this;
        }

        public ScheduleItemBuilder setMeetingData(MeetingData meetingData) {
            this.meetingData = meetingData;
            return this;
        }

        MeetingItem.MeetingItemBuilder toMeetingItemBuilder() {
            // The row's HTML is the time followed by the subtitle on a new line: 9:00 AM and Room
            // 2 give 9:00 AM<br/>Room 2. A null time gives an empty start.
            StringBuilder html = new StringBuilder(timeText == null ? "" : timeText);
            if (StringUtils.isNotEmpty(subtitle)) {
                html.append("<br/>").append(subtitle);
            }
            // Each call maps one builder value onto MeetingItem; the start text becomes the sort
            // key and the thumbnail the image URL.
            return new MeetingItem.MeetingItemBuilder()
                    .setGuid(guid)
                    .setHasPresentation(hasPresentation)
                    .setHeader(header)
                    .setTitle(title)
                    .setPresentation(presentation)
                    .setMeetingData(meetingData)
                    .setSortKey(startUnix)
                    .setSequence(iconRes)
                    .setImageUrl(thumbnailUrl)
                    .setHtmlText(html.toString())
                    .setCredits(title)
                    .setCreditsLabel(ceHours)
                    .setCreditsStart(ceStartText)
                    .setCreditsEnd(ceStartText)
                    .setCreditsSuffix(ceEndText)
                    .setCreditsUnit(ceColor);
        }
    }
}
