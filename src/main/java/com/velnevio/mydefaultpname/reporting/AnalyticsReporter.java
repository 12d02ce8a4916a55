/*
 * Builds a form post from a ReportingData and sends it. The event id is looked up in the stored
 * AppInfo rows to find the server, the record's four fields become the post parameters, and
 * HttpPoster's result is returned as is.
 */
package com.velnevio.mydefaultpname.reporting;

import android.content.Context;

import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.utils.HttpPoster;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends usage records to the event's server (AppInfo.serverUrl of the record's event) as a form
 * post. Blocking: call it off the main thread.
 */
public class AnalyticsReporter {

    /**
     * %s takes the server URL as stored, so a server "S" gives
     * "S/app/analytics/report.asp?source=android".
     */
    static final String REPORT_URL = "%s/app/analytics/report.asp?source=android";

    private final Context context;

    public AnalyticsReporter(Context context) {
        this.context = context;
    }

    /** True when the server took the record; a record of an unknown event is not sent. */
    public boolean report(ReportingData data) {
        String serverUrl = getServerUrl(data.getAppEventID());
        // Covers both a missing AppInfo row (null) and an empty server URL; nothing is posted in
        // either case.
        if (StringUtils.isEmpty(serverUrl)) {
            StringUtils.log("no server for the report of event " + data.getAppEventID());
            return false;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("eventID", data.getAppEventID());
        params.put("dataID", data.getDataId());
        params.put("dataType", data.getDataType());
        params.put("extraData", data.getExtraData());
        return HttpPoster.post(String.format(REPORT_URL, serverUrl), params);
    }

    private String getServerUrl(String eventId) {
        QueryParams params = new QueryParams();
        params.put("eventID", eventId);
        // A fresh AppInfoDao per lookup; if several rows share the eventID, the first one found
        // wins.
        AppInfo app = new AppInfoDao(context).findFirst(params);
        return app == null ? null : app.getServerUrl();
    }
}
