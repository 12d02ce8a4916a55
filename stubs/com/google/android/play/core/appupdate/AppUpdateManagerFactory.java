/*
 * Stand-in for Google Play's in-app update service (the factory of com.google.android.play:app-update,
 * compiled over the library's): Play's store app and its update service can't be had here. It gives
 * the library's own FakeAppUpdateManager answering as the store would for a published newer version:
 * an update is available; when the app starts the update flow, the user accepts it and the download
 * completes at once; completing the update shows Play's install screen.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;

public final class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        FakeAppUpdateManager manager = new FakeAppUpdateManager(context) {
            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo info, int type, Activity activity, int requestCode) {
                boolean started = super.startUpdateFlowForResult(info, type, activity, requestCode);
                if (started) {
                    userAcceptsUpdate();
                    downloadStarts();
                    downloadCompletes();
                }
                return started;
            }
        };
        // The fake reports version code 2 as available whatever the installed version; Play offers
        // only a newer published build.
        manager.setUpdateAvailable(2);
        return manager;
    }

    private AppUpdateManagerFactory() {
    }
}
