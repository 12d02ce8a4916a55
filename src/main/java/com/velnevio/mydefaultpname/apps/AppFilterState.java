/*
 * Factory that wraps each data object, which must be an AppInfo or the cast fails, in an
 * AppListItem carrying the same flags.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Makes the event list rows (AppListItem) of the container's apps, with the given mode flags.
 */
public class AppFilterState implements ListableItem.Factory {

    private final int flags;

    public AppFilterState(int flags) {
        this.flags = flags;
    }

    @Override
    public ListableItem create(Object data) {
        return new AppListItem((AppInfo) data, flags);
    }
}
