package com.velnevio.mydefaultpname.janus;

import com.velnevio.mydefaultpname.janus.apps.JanusAppRepository;

public final class JanusInjections {

    public static void injectJanusDataManager(JanusLoadActivity loadActivity, JanusDataManager janusDataManager) {
        loadActivity.janusDataManager = janusDataManager;
    }

    public static void injectJanusDataManager(JanusFindEventsFragment eventsFragment, JanusDataManager janusDataManager) {
        eventsFragment.janusDataManager = janusDataManager;
    }

    public static void injectAppDataStore(JanusQrScannerActivity qrScannerActivity, JanusAppRepository janusAppDataStore) {
        qrScannerActivity.janusAppDataStore = janusAppDataStore;
    }
}
