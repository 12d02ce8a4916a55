/*
 * Turns each PlayerData handed to a list into a TaskPlayerItem that carries the factory's
 * conference and flags.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Makes leaderboard rows from players.
 */
public class PlayerRowFactory implements ListableItem.Factory {
    private final Conference conference;
    private final int flags;

    public PlayerRowFactory(Conference conference, int flags) {
        this.conference = conference;
        this.flags = flags;
    }

    @Override
    public ListableItem create(Object data) {
        // Any other data type throws ClassCastException here.
        return new TaskPlayerItem(conference, flags, (PlayerData) data);
    }
}
