/*
 * Queues background downloads of the current event's page files into the public Downloads
 * directory. queueDownloads loads every page stored for the conference's event ID, treats each
 * page's info value as a URL, and names the target file after that URL. A download goes to the
 * shared background executor only when StringUtils calls the URL downloadable, the file is absent
 * and storage permissions are held. Because of this, repeated calls skip files that are already on
 * disk. The method returns without waiting for any download to finish.
 */
package com.velnevio.mydefaultpname.pages;

import android.os.Environment;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.network.FileDownloader;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.mydefaultpname.network.NetworkTask;
import com.velnevio.mydefaultpname.permissions.StoragePermissionRequest;

import java.io.File;
import java.util.List;

public class PageFileDownloader extends NetworkTask {

    public PageFileDownloader(NetworkCallback callback, Conference conference) {
        super(callback, conference);
    }

    @Override
    public void queueDownloads() {
        // The repository is built with the application instance rather than an activity context.
        BaseDao<PageData, Integer> pageRepo = new PageRepository(EventScribeApplication.getInstance());

        QueryParams queryParams = new QueryParams();
        queryParams.put("appEventID", conference.getEventId());
        List<PageData> pages = pageRepo.query(queryParams);

        // download each page file into Downloads unless it is already there
        for (PageData page : pages) {
            // Declared final so the anonymous Runnable can capture it; each loop pass gets its own
            // variable, so later pages never change an earlier task's URL.
            final String url = page.getInfo();
            if (StringUtils.isDownloadable(url)) {
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                final File file = new File(downloadsDir, StringUtils.getFileName(url));
                // Without storage permission the page is skipped silently and no permission
                // request is made here. A file removed later is fetched again on the next call.
                if (!file.exists() && StringUtils.hasPermissions(EventScribeApplication.getInstance(), StoragePermissionRequest.STORAGE_PERMISSIONS)) {
                    BackgroundExecutors.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Runs off the calling thread. The outcome of the download is not
                            // reported back to this task or its callback.
                            FileDownloader.download(url, file.getAbsolutePath());
                        }
                    });
                }
            }
        }
    }
}
