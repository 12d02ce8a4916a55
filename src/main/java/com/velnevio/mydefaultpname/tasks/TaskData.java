/*
 * Holds one scavenger-hunt task as an ORMLite row keyed by the feed's string id, with every feed
 * value kept as text and Lombok generating the accessors. On top of the stored columns it works
 * out whether the title is hidden, how many seconds a wrong answer still locks the task, and the
 * lock message. TaskDisplayActivity writes failedTime and achievement back through TaskDao after
 * each submission. getSecondsToWait compares failedTime with SystemClock.elapsedRealtime(), so the
 * stored value must come from that same clock.
 */
package com.velnevio.mydefaultpname.tasks;

import android.content.Context;
import android.os.SystemClock;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.tasks.achievements.AchievementData;
import com.velnevio.nagc2018.R;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * A task of the event's scavenger hunt, as read from the task feed. achievement links the
 * user's result; failedTime is the SystemClock.elapsedRealtime() of the last wrong answer and
 * timer the seconds to wait after it.
 */
@Getter
@Setter
@DatabaseTable(tableName = "TaskData")
public class TaskData implements Serializable {
    /**
     * The primary key comes from the feed (id = true) rather than being generated by the database.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "appClientID")
    private String appClientID;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "exid")
    private String exid;
    @DatabaseField(columnName = "level")
    private String level;
    @DatabaseField(columnName = "group")
    private String group;
    @DatabaseField(columnName = "order")
    private String order;
    @DatabaseField(columnName = "tType")
    private String tType;
    @DatabaseField(columnName = "logo")
    private String logo;
    @DatabaseField(columnName = "points")
    private String points;
    /**
     * Whole seconds as text; it is read with Long.parseLong, so a non-numeric value makes
     * getSecondsToWait throw NumberFormatException.
     */
    @DatabaseField(columnName = "timer")
    private String timer;
    @DatabaseField(columnName = "title")
    private String title;
    @DatabaseField(columnName = "QRScanMode")
    private String QRScanMode;
    @DatabaseField(columnName = "isNewFlag")
    private String isNewFlag;
    @DatabaseField(columnName = "instructions")
    private String instructions;
    @DatabaseField(columnName = "question")
    private String question;
    @DatabaseField(columnName = "bgColorHex")
    private String bgColorHex;
    @DatabaseField(columnName = "titleColorHex")
    private String titleColorHex;
    @DatabaseField(columnName = "questionColorHex")
    private String questionColorHex;
    @DatabaseField(columnName = "waitResponse")
    private String waitResponse;
    @DatabaseField(columnName = "taskType")
    private String taskType;
    @DatabaseField(columnName = "banner")
    private String banner;
    /**
     * Answer choices joined by "|", which TaskDisplayActivity splits into radio buttons; null or
     * empty marks a task that is completed by scanning rather than by answering.
     */
    @DatabaseField(columnName = "answers")
    private String answers;
    /**
     * Compared trimmed and case-insensitively with the chosen answer.
     */
    @DatabaseField(columnName = "correct")
    private String correct;
    /**
     * Checked with StringUtils.isTrue to grade a task that has no answers.
     */
    @DatabaseField(columnName = "scanned")
    private String scanned;
    @DatabaseField(columnName = "failedTime")
    private String failedTime;
    @DatabaseField(columnName = "hideTitle")
    private String hideTitle;
    @DatabaseField(columnName = "ansOption")
    private String ansOption;
    /**
     * foreignAutoRefresh loads the whole AchievementData row when the task is read, not just its
     * id.
     */
    @DatabaseField(columnName = "achievement", foreign = true, foreignAutoRefresh = true)
    private AchievementData achievement;

    public boolean hideTitle() {
        return StringUtils.isTrue(hideTitle);
    }

    /** Seconds left before the task can be tried again after a wrong answer. */
    public long getSecondsToWait() {
        // With no recorded failure or no timer, nothing is locked.
        if (failedTime == null || !StringUtils.isNotEmpty(timer)) {
            return 0;
        }
        // Elapsed whole seconds, rounded down by integer division; e.g. failedTime 100000 and now
        // 130500 give 30.
        long passed = (SystemClock.elapsedRealtime() - Long.parseLong(failedTime)) / 1000;
        // With timer "60" that leaves 30 seconds; once more than timer seconds have passed, max
        // clamps the result to 0 instead of letting it go negative.
        return Math.max(0, Long.parseLong(timer) - passed);
    }

    /** The message shown while the task is locked after a wrong answer. */
    public String getWrongAnswerErrorString(ConfigInfo configInfo, Context context) {
        // The wait is recomputed on each call, so the text matches the moment it is built.
        return context.getString(R.string.task_retry_wait, getSecondsToWait());
    }
}
