/*
 * Makes a stored event the current one and opens it. When built with only an event id, execute
 * first loads the AppInfo row with that eventID; if no app is found it shows a toast and stops.
 * Otherwise it saves the event and client ids, clears cached info and builds a ContainerLoadEvent.
 * An Activity context launches that event directly; any other context posts it on the default
 * EventBus.
 */
package com.velnevio.mydefaultpname.apps;

import android.app.Activity;
import android.content.Context;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.container.ContainerLoadEvent;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.nagc2018.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Switches to another stored app (event) of the container: makes it the loaded event and opens
 * what ContainerWorkService opens for a single event: the event itself when logged in, the
 * single-screen login, or the login entry.
 */
public class AppActionHandler {

    private final Context context;
    private final String eventId;
    /**
     * Null until execute looks it up when the handler is built from an id; it is kept afterwards,
     * so a repeated execute skips the query.
     */
    private AppInfo app;

    public AppActionHandler(Context context, AppInfo app) {
        this.context = context;
        this.app = app;
        this.eventId = app.getEventID();
    }

    /** The app is looked up by its event id when executed. */
    public AppActionHandler(Context context, String eventId) {
        this.context = context;
        this.eventId = eventId;
    }

    public void execute() {
        if (app == null) {
            QueryParams params = new QueryParams();
            params.put("eventID", eventId);
            app = new AppInfoDao(context).findFirst(params);
        }
        if (app == null) {
            StringUtils.showToast(context, context.getString(R.string.event_not_available));
            return;
        }
        StringUtils.saveEventIds(app.getEventID(), app.getClientID());
        EventScribeApplication.clearCachedInfo();

        // Being logged in wins over login style: logged in gives 3, logged out with style "Single
        // Screen Login" gives 4, and any other style, null included, gives 5.
        int code;
        if (app.isLoggedIn()) {
            code = 3;
        } else if ("Single Screen Login".equals(app.getEventLoginStyle())) {
            code = 4;
        } else {
            code = 5;
        }
        ContainerLoadEvent event = new ContainerLoadEvent(code, null);
        if (context instanceof Activity) {
            event.launchEvent((Activity) context, false);
        } else {
            // ContainerLoadActivity opens it when it is showing
            EventBus.getDefault().post(event);
        }
    }
}
