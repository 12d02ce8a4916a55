/*
 * Reports item views and taps to the analytics reporter. Each public method turns an item's id,
 * tracker id or action into a string and calls send with "ItemViewed" or "ItemTapped". send stamps
 * the app event id and the current time in whole seconds. It then reports on a new background
 * thread, so callers on the UI thread do not wait for the report.
 */
package com.velnevio.mydefaultpname.tiles;

import android.util.Log;

import com.velnevio.mydefaultpname.adview.AdView;
import com.velnevio.mydefaultpname.banners.Banner;
import com.velnevio.mydefaultpname.documents.DocumentData;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.home.HomeScreenWidget;
import com.velnevio.mydefaultpname.menu.SecondaryMenuButton;
import com.velnevio.mydefaultpname.reporting.AnalyticsReporter;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.tiles.stickybanner.StickyBanner;

public class TileTracker {

    /**
     * Attached to every report sent by this tracker.
     */
    private String appEventId;

    private AnalyticsReporter reportingService;

    public TileTracker(AnalyticsReporter reportingService, String appEventId) {
        this.reportingService = reportingService;
        this.appEventId = appEventId;
    }

    /**
     * The data is built on the calling thread, and each call starts its own thread, so reports may
     * arrive in any order.
     */
    private void send(final String dataId, String dataType) {
        final ReportingData data = new ReportingData();
        data.setDataId(dataId);
        data.setDataType(dataType);
        data.setAppEventID(appEventId);
        // Epoch seconds from milliseconds: 1700000000123 ms becomes "1700000000".
        data.setExtraData("" + (System.currentTimeMillis() / 1000L));

        new Thread(new Runnable() {
            @Override
            public void run() {
                reportingService.report(data);
            }
        }).start();
    }

    public void trackAdTapped(AdView advertisement) {
        send("" + advertisement.getId(), "ItemTapped");
    }

    public void trackAdViewed(AdView advertisement) {
        send("" + advertisement.getId(), "ItemViewed");
    }

    public void trackDocumentAssetTapped(DocumentAssetData marker) {
        send(marker.getTrackerId(), "ItemTapped");
    }

    public void trackDocumentAssetViewed(DocumentAssetData marker) {
        send(marker.getTrackerId(), "ItemViewed");
    }

    public void trackDocumentTapped(DocumentData marker) {
        send(marker.getTrackerId(), "ItemTapped");
    }

    public void trackDocumentViewed(DocumentData marker) {
        send(marker.getTrackerId(), "ItemViewed");
    }

    public void trackBannerTapped(Banner banner) {
        send("" + banner.getId(), "ItemTapped");
    }

    public void trackBannerViewed(Banner banner) {
        send("" + banner.getId(), "ItemViewed");
    }

    /**
     * These raw-id variants log the id at debug level, then report it exactly like the object
     * variants.
     */
    public void trackAdClick(int id) {
        Log.d("adTrackerClick:", id + "");
        send("" + id, "ItemTapped");
    }

    public void trackAdView(int id) {
        Log.d("adTrackerView:", id + "");
        send("" + id, "ItemViewed");
    }

    /**
     * Menu buttons are identified by their action string rather than an id; a null action is sent
     * as "null".
     */
    public void trackMenuButtonTapped(SecondaryMenuButton button) {
        send("" + button.getAction(), "ItemTapped");
    }

    public void trackStickyBannerTapped(StickyBanner banner) {
        send("" + banner.getId(), "ItemTapped");
    }

    public void trackStickyBannerViewed(StickyBanner banner) {
        send("" + banner.getId(), "ItemViewed");
    }

    public void trackWidgetTapped(HomeScreenWidget widget) {
        send("" + widget.getId(), "ItemTapped");
    }

    public void trackWidgetViewed(HomeScreenWidget widget) {
        send("" + widget.getId(), "ItemViewed");
    }

}
