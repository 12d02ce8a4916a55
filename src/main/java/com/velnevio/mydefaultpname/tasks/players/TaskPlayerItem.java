/*
 * Maps a PlayerData onto the ListableItem accessors without formatting, reading the player on
 * every getter call.
 */
package com.velnevio.mydefaultpname.tasks.players;

import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Leaderboard row: the player's name, points and photo.
 */
public class TaskPlayerItem extends ListableItem {
    private final PlayerData player;

    public TaskPlayerItem(Conference conference, int flags, PlayerData player) {
        super(conference, flags);
        this.player = player;
    }

    @Override
    public String getTitle() {
        return player.getName();
    }

    @Override
    public String getSubtitle() {
        return player.getPoints();
    }

    @Override
    public String getPrimaryImageUrl() {
        return player.getPhotoUrl();
    }

    /**
     * Returns true, so code that checks isTaskPlayer can tell leaderboard rows from other
     * ListableItem rows.
     */
    @Override
    public boolean isTaskPlayer() {
        return true;
    }
}
