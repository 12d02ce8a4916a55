/*
 * Handles a scanned QR code by taking the text after its last "=" as a booth ID and looking it up
 * within the conference's event. A match opens the exhibitor hub for that booth; any other text is
 * opened as an external URL.
 */
package com.velnevio.mydefaultpname.booths;

import android.content.Context;
import android.os.Bundle;

import com.velnevio.mydefaultpname.activities.ActivityIntents;
import com.velnevio.mydefaultpname.activities.ActivityType;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.qrcodes.ScanResultHandler;

import java.util.List;

public class BoothQrCodeHandler implements ScanResultHandler {
    @Override
    public void handle(Context context, String scannedText, Conference conference) {
        // For "...?boothID=42" this gives "42"; with no "=", lastIndexOf returns -1, so the whole
        // text is used as the ID.
        String boothID = scannedText.substring(scannedText.lastIndexOf("=") + 1);
        BoothDataManager boothManager = new BoothDataManager(context);
        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", conference.getEventId());
        queryParams.put("boothID", boothID);
        List<BoothData> booths = boothManager.query(queryParams);

        if (booths.size() > 0) {
            // Start Exhibitor Hub
            Bundle args = new Bundle();
            // Only the first match is used.
            args.putString("boothId", booths.get(0)
                    .getBoothID());
            context.startActivity(ActivityIntents.createIntent(context, ActivityType.EXHIBITOR_HUB, args));
        } else {
            Navigator.openUrlExternal(context, scannedText);
        }
    }
}
