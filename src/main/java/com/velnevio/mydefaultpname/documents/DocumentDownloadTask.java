/*
 * Pre-fetches the current conference's PDF and MP3 assets into the public Downloads folder. It
 * first stops early if the network or permission checks fail. It then queries assets by event and
 * client id. For each file not yet on disk, it queues a download on the background executor,
 * wrapped in a Wi-Fi gate when the Wi-Fi-only setting is on.
 */
package com.velnevio.mydefaultpname.documents;

import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetDao;
import com.velnevio.mydefaultpname.documents.assets.DocumentAssetData;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.network.WifiGatedRunnable;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;
import com.velnevio.mydefaultpname.utils.UrlUtils;

import java.io.File;
import java.util.List;

public class DocumentDownloadTask extends NetworkTask {

    public DocumentDownloadTask(Conference conference, NetworkCallback callback) {
        super(callback, conference);
    }

    @Override
    public void queueDownloads() {
        // Skip downloading assets if we can't
        if (EventScribeApplication.getSettingsInfo().isWifiOnly()
                && !StringUtils.isOnline(EventScribeApplication.getInstance())) {
            // Returns here only when Wi-Fi-only is set and the device is offline. With the setting
            // off, an offline device still reaches the queueing below.
            return;
        }

        // Without the storage permissions nothing is queued, and no prompt is shown from here.
        if (!StringUtils.hasPermissions(EventScribeApplication.getInstance(), StoragePermissionRequest.STORAGE_PERMISSIONS)) {
            return;
        }

        File downloadsFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        QueryParams params = new QueryParams();
        params.put("appEventID", conference.getEventId());
        params.put("appClientID", conference.getClientId());
        List<DocumentAssetData> docAssets =
                new DocumentAssetDao(EventScribeApplication.getInstance()).query(params);
        for (final DocumentAssetData asset : docAssets) {
            // Only assets that report PDF or MP3 are downloaded; every other type is skipped.
            if (!asset.isPdf() && !asset.isMp3()) {
                continue;
            }
            // The local name is taken from the URL alone, so two assets whose URLs end in the same
            // file name map to the same file.
            final File file = new File(downloadsFolder, StringUtils.getFileName(asset.getUrl()));
            // An existing file counts as downloaded; no size or freshness check is made.
            if (!file.exists()) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        FileDownloader.download(asset.getUrl(), file.getAbsolutePath());
                    }
                };
                // With Wi-Fi-only on, the download is wrapped in the Wi-Fi gate instead of running
                // directly.
                if (EventScribeApplication.getSettingsInfo().isWifiOnly()) {
                    runnable = new WifiGatedRunnable(EventScribeApplication.getInstance(), runnable);
                }
                // Downloads run on the shared executor, and queueDownloads returns before any of
                // them finishes.
                BackgroundExecutors.executor.execute(runnable);
            }
        }
    }
}
