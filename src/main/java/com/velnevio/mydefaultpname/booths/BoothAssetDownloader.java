/*
 * Queues image downloads for every booth stored under the conference's event, so the NetworkTask
 * base can fetch them. Each booth adds its main logo when it has one and its four ex-logo URLs. It
 * also adds the logo of each co-exhibitor that reports one.
 */
package com.velnevio.mydefaultpname.booths;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;

import java.util.List;

public class BoothAssetDownloader extends NetworkTask {
    public BoothAssetDownloader(NetworkCallback cb, Conference conference) {
        super(cb, conference);
    }

    @Override
    public void queueDownloads() {
        // The query filters on the event ID only, so booths stored for other conferences are not
        // queued.
        BoothDataManager boothManager = new BoothDataManager(EventScribeApplication.getInstance());
        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        List<BoothData> booths = boothManager.query(params);
        for (BoothData booth : booths) {
            if (booth.hasLogo()) {
                addUrl(booth.getBitmapURL());
            }

            // These four URLs are added without any check, so empty values reach addUrl as they
            // are.
            addUrl(booth.getExLogo1());
            addUrl(booth.getExLogo2());
            addUrl(booth.getExLogo3());
            addUrl(booth.getExLogo4());

            if (booth.hasCoExhibitors()) {
                CoExhibitorList cos = booth.getCoExhibitors();
                // Both the co-exhibitor list object and its inner list are null-checked before
                // use, even after hasCoExhibitors.
                if (cos != null && cos.getCoExhibitors() != null) {
                    for (int i = 0, len = cos.getCoExhibitors()
                            .size(); i < len; i++) {
                        // Each element is cast to CoExhibitor; an element of any other type would
                        // throw ClassCastException here.
                        CoExhibitor co = (CoExhibitor) cos.getCoExhibitors()
                                .get(i);
                        if(co.hasLogo()) {
                            addUrl(co.getLogoUrl());
                        }
                    }
                }
            }
        }
    }
}
