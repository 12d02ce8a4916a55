/*
 * Handles a tap on a home-screen ad. When the ad's parameters describe a link, it reports a click
 * for the current event. It then opens the target in an external app or in the app's own link or
 * document viewer.
 */
package com.velnevio.mydefaultpname.home;

import android.view.View;

import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.reporting.ReportingData;

class AdLinkClickListener implements View.OnClickListener {
    final HomeActivity activity;
    /**
     * Ad parameters: index 0 is the action kind, index 1 chooses external or in-app opening, and
     * index 3 holds the target, which is not read at index 2.
     */
    final String[] params;

    AdLinkClickListener(HomeActivity pActivity, String[] pParams) {
        this.activity = pActivity;
        this.params = pParams;
    }

    @Override
    public void onClick(View v) {
        if (params[0].equals("link") && params.length >= 4) {
            activity.getApplicationContext();
            String eventId = activity.getConference().getEventId();
            String adId = "n/a";
            ReportingData report = new ReportingData();
            report.setAppEventID(eventId);
            report.setDataId(adId);
            report.setDataType("MainScreenAdClicks");
            // The click is reported before navigation, with a placeholder data id.
            Navigator.submitReport(report);

            if (params[1].equals("external")) {
                Navigator.openUrlExternal(activity, params[3].trim());
            } else {
                Navigator.openLinkOrPdf(activity, params[3].trim());
            }
        }
    }
}
