/*
 * Adapts one AppInfo to the ListableItem row contract, reading each shown value from the app on
 * every call rather than copying it.
 */
package com.velnevio.mydefaultpname.apps;

import com.velnevio.mydefaultpname.listable.ListableItem;

/**
 * Event list row of one app (event) of the container: its name, date and album cover.
 */
public class AppListItem extends ListableItem {

    private final AppInfo app;

    public AppListItem(AppInfo app, int flags) {
        super(flags);
        this.app = app;
    }

    public AppInfo getApp() {
        return app;
    }

    @Override
    public String getTitle() {
        return app.getEventName();
    }

    @Override
    public String getSubtitle() {
        return app.getEventDate();
    }

    @Override
    public String getPrimaryImageUrl() {
        return app.getEventAlbumCover();
    }

    /**
     * The stored order text as is, possibly null; how it is compared is up to the sorting code.
     */
    @Override
    public String getSortKey() {
        return app.getOrder();
    }

    @Override
    public boolean isAppItem() {
        return true;
    }
}
