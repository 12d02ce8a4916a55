/*
 * A leaderboard entry stored by PlayerXmlHandler and shown by TaskPlayerItem; every value stays
 * text, so points is shown as received and is not summed or sorted here.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * One leaderboard row: a player's name, photo and points; uts is the time of the last score.
 */
@Getter
@Setter
@DatabaseTable(tableName = "PlayerData")
public class PlayerData implements Serializable {
    /**
     * The feed's player id serves as the primary key instead of a generated one.
     */
    @DatabaseField(id = true, columnName = "id")
    private String id;
    @DatabaseField(columnName = "appEventID")
    private String appEventID;
    @DatabaseField(columnName = "name")
    private String name;
    @DatabaseField(columnName = "photoURL")
    private String photoUrl;
    @DatabaseField(columnName = "points")
    private String points;
    @DatabaseField(columnName = "uts")
    private String uts;
}
