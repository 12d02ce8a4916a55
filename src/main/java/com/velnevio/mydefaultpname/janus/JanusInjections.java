/*
 * Static setters that hand dependencies to screens: the Janus data manager goes to the load
 * activity and the find-events fragment, and the app repository goes to the QR scanner. They only
 * assign fields, so they must run before those fields are read.
 */
package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;

public final class JanusInjections {

    public static void injectLoadDataManager(JanusLoadActivity loadActivity, JanusDataManager janusDataManager) {
        loadActivity.janusJsonProvider = janusDataManager;
    }

    public static void injectFindEventsDataManager(JanusFindEventsFragment eventsFragment, JanusDataManager janusDataManager) {
        eventsFragment.loader = janusDataManager;
    }

    public static void injectAppRepository(JanusQrScannerActivity qrScannerActivity, JanusAppRepository janusAppDataStore) {
        qrScannerActivity.janusAppDataStore = janusAppDataStore;
    }
}
