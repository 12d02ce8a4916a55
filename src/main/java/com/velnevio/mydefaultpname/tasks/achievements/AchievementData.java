/*
 * One row per achievement, keyed by a database-generated int. A task points to it through its
 * foreign achievement column, and tid points back to the task's string id.
 */
package com.velnevio.mydefaultpname.tasks.achievements;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The user's result for one task: tid is the task id, status "1" when completed, answer the
 * answer given.
 */
@Getter
@Setter
@DatabaseTable(tableName = "AchievementData")
public class AchievementData implements Serializable {
    /**
     * Zero until the row is first created, because the database assigns it.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    private int id;
    @DatabaseField(columnName = "tid")
    private String tid;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "status")
    private String status;
    @DatabaseField(columnName = "answer")
    private String answer;
}
