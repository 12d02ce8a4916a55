/*
 * Each constant pairs a screen kind with the activity class that implements it. ActivityIntents
 * reads getActivityClass to build the intent, so a constant added here can be opened without
 * further wiring.
 */
package com.velnevio.mydefaultpname.activities;

import com.velnevio.mydefaultpname.booths.speakers.BoothSpeakerDisplayActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;

/**
 * Screens opened by kind rather than by class: the exhibitor hub (extra "boothId") and a booth's
 * staff member (extras "booth", "boothstaffid").
 */
public enum ActivityType {
    EXHIBITOR_HUB(ExhibitorMapActivity.class),
    EXHIBITOR_STAFF(BoothSpeakerDisplayActivity.class);

    private final Class<?> activityClass;

    ActivityType(Class<?> activityClass) {
        this.activityClass = activityClass;
    }

    public Class<?> getActivityClass() {
        return activityClass;
    }
}
