/*
 * Keeps a user's meeting as an ORMLite row, formats its date and times for display, derives its
 * sortable start in seconds and queues it for the server. The text date and time fields are the
 * source. setCalculatedStartUnix derives startUnix from them, so it must run again after they
 * change. createSyncable sends the fields joined into one string.
 */
package com.velnevio.mydefaultpname.meeting;

import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.mydefaultpname.utils.TimeOffsetCalculator;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import lombok.Getter;
import lombok.Setter;

/**
 * A meeting the user put on their own schedule. The date is "M/d/yyyy" and the times are
 * "h:mm AM" in event time; startUnix and endUnix are seconds since the epoch as text. serverId
 * is the id the server gave the meeting once pushed.
 */
@Getter
@Setter
@DatabaseTable(tableName = "MeetingData")
public class MeetingData implements Serializable {
    /**
     * Local row id; createSyncable sends it as the sync record's data id, so the meeting must be
     * stored before it is synced.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "guid")
    private String guid;
    /**
     * Sent as an empty value in the sync post until it has been set.
     */
    @DatabaseField(columnName = "serverId")
    private String serverId;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "notes")
    private String notes;
    @DatabaseField(columnName = "date")
    private String date;
    @DatabaseField(columnName = "startTime")
    private String startTime;
    @DatabaseField(columnName = "endTime")
    private String endTime;
    @DatabaseField(columnName = "location")
    private String location;
    /**
     * Seconds, not milliseconds, kept as text; read through getStartUnix.
     */
    @DatabaseField(columnName = "startUnix")
    private String startUnix;
    @DatabaseField(columnName = "endUnix")
    private String endUnix;

    /** Parses date and time ("M/d/yyyy", "h:mm a") into the calendar's zone; null when either is missing. */
    private Date parse(Calendar calendar, String time) {
        // Both parts are needed: a date without a time gives null rather than midnight.
        if (!StringUtils.isNotEmpty(date) || !StringUtils.isNotEmpty(time)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("M/d/yyyy h:mm a", Locale.US);
        // The text is read as wall-clock time in the calendar's zone, so the same text gives
        // different instants in different zones.
        format.setTimeZone(calendar.getTimeZone());
        try {
            // The pattern expects the date, one space, then the time.
            return format.parse(date + " " + time);
        } catch (ParseException e) {
            // Unreadable text gives null just like missing text, so callers can't tell the two
            // apart.
            return null;
        }
    }

    /**
     * Works out startUnix from the date and start time the way MeetingActivity stores them: read
     * in the calendar's time zone. The offset is not applied here; readers apply it.
     */
    public void setCalculatedStartUnix(Calendar calendar, TimeOffsetCalculator offset) {
        Date start = parse(calendar, startTime);
        if (start != null) {
            // Dividing the milliseconds by 1000 truncates to whole seconds. When parsing fails,
            // startUnix keeps its old value.
            startUnix = String.valueOf(start.getTime() / 1000);
        }
    }

    /** startUnix (seconds) for sorting, "0" when unknown; the offset is applied by the reader. */
    public String getStartUnix(TimeOffsetCalculator offset) {
        if (StringUtils.isNotEmpty(startUnix)) {
            try {
                // Re-parsing normalises the text: 0123 becomes 123, while text with spaces or
                // letters such as 12a gives 0, as does null or empty.
                return String.valueOf(Long.parseLong(startUnix));
            } catch (NumberFormatException e) {
                return "0";
            }
        }
        return "0";
    }

    /** "start - end" as stored, or only the start when there is no end. */
    public String getDisplayTimeSpan(Calendar calendar) {
        // A null start becomes empty, so a meeting with only an end gives " - " plus the end, such
        // as " - 10:00 AM".
        String start = startTime == null ? "" : startTime;
        if (StringUtils.isNotEmpty(endTime)) {
            // For example, 9:00 AM and 10:00 AM give "9:00 AM - 10:00 AM".
            return start + " - " + endTime;
        }
        return start;
    }

    /** The date as weekday and day of month, such as "Monday, June 4"; "" without a date. */
    public String getDateNoYear(Calendar calendar) {
        if (!StringUtils.isNotEmpty(date)) {
            return "";
        }
        // Parsed in the device's default zone and formatted back in the same zone, so the day
        // doesn't shift.
        SimpleDateFormat in = new SimpleDateFormat("M/d/yyyy", Locale.US);
        try {
            // Leaves the caller's calendar set to this date.
            calendar.setTime(in.parse(date));
        } catch (ParseException e) {
            // Text that isn't M/d/yyyy is shown as stored.
            return date;
        }
        // Day and month names follow the device language, unlike the US-locale parsing.
        return new SimpleDateFormat("EEEE, MMMM d", Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * Queues the meeting for the server (MeetingSchedulePusher reads the fields in this order) and
     * starts sending it in the background; delete sends isScheduled "0".
     */
    public void createSyncable(Context context, SyncManager syncManager, Conference conference, boolean delete) {
        SyncData data = new SyncData();
        // The generated local id; for a meeting never stored this is 0.
        data.setDataId(String.valueOf(id));
        data.setDataType("MeetingData");
        data.setAppEventID(conference.getEventId());
        // Twelve values in the order MeetingSchedulePusher reads them; the eleventh, isScheduled,
        // is 1 to keep the meeting and 0 to remove it.
        String[] fields = {title, notes, date, startTime, endTime, location, conference.getClientId(),
                conference.getEventId(), EventScribeApplication.getAccountDetails().getAccountID(),
                serverId, delete ? "0" : "1", guid};
        StringBuilder post = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                post.append("@@@");
            }
            // Joined with @@@, with nulls written as empty: values A, null, B give A@@@@@@B.
            post.append(fields[i] == null ? "" : fields[i]);
        }
        data.setPostData(post.toString());
        // The record is saved to the sync queue before the background send begins.
        syncManager.save(data);
        Navigator.syncDataInBackground(context, data, null, null);
    }
}
