/*
 * Pairs an event id with a schedule id. composeCacheKey yields the event id, an underscore, then
 * the encoded schedule id; for example, event "12" gives "12_" plus the encoded id.
 */
package com.velnevio.mydefaultpname.schedules;

import com.velnevio.mydefaultpname.attendees.StringUtils;

public class ScheduleKey {
    private String eventId;
    private String scheduleId;

    public ScheduleKey(String eventId, String scheduleId) {
        this.eventId = eventId;
        this.scheduleId = scheduleId;
    }

    public String composeCacheKey() {
        return String.format("%s_%s", eventId, StringUtils.encodeForKey(scheduleId));
    }

    public String getScheduleId() {
        return scheduleId;
    }
}
