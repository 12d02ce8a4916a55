/*
 * Pre-fetches the loaded event's slide images (downloadOption 1, the default) or poster images (2)
 * into the image cache. Each onResume can enforce a Wi-Fi-only setting and then starts a
 * DownloadTask. Its onPreExecute saves the orientation and shows a progress dialog, doInBackground
 * builds the list of URLs that have no cached file, and onPostExecute either reports a database
 * error or hands each still-uncached URL to imageCache. onPause, onStop and onBackPressed tear
 * down the dialog, the Wi-Fi receiver and pending downloads. The static helpers take the activity
 * explicitly so the nested task can call them.
 */
package com.velnevio.mydefaultpname;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.banners.BannerBuilder;
import com.velnevio.mydefaultpname.base.BaseEventActivity;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.posters.PosterDao;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationManager;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.utils.ui.ViewHelper;
import com.velnevio.nagc2018.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ImageDownloaderActivity extends BaseEventActivity {

    /**
     * Requested orientation saved by lockOrientation before it switches to sensor mode, kept for
     * restoreOrientation to put back.
     */
    private int originalOrientation;
    final AtomicInteger downloadCount = new AtomicInteger(1);
    ImageView imageDisplay = null;
    TextView retrievingThumbnails = null;
    volatile boolean stopped = false;
    /**
     * Filled by DownloadTask on a background thread and read by startDownloads on the main thread
     * after onPostExecute; it is null until the first task completes.
     */
    List<String> downloadUrls = null;
    BroadcastReceiver wifiReceiver = null;
    DownloadTask downloadTask = null;
    private ProgressDialog progressDialog = null;
    /**
     * In collectDownloadUrls, 1 selects slides and any other value selects posters, while the
     * completion message says "posters" only for 2. Read from the "downloadOption" extra, default
     * 1.
     */
    int downloadOption = 1;

    static void restoreOrientation(ImageDownloaderActivity imageDownloaderActivity) {
        imageDownloaderActivity.setRequestedOrientation(imageDownloaderActivity.originalOrientation);
    }

    static void startDownloads(ImageDownloaderActivity imageDownloaderActivity) {
        // size counts only the URLs that had no cached file at collection time, and it is passed
        // to every listener as the total.
        int size = imageDownloaderActivity.downloadUrls.size();
        // With nothing to fetch, the user sees the completion message and the activity closes; the
        // loop below then has nothing to iterate.
        if (size == 0) {
            Toast.makeText(imageDownloaderActivity, imageDownloaderActivity.getDownloadCompleteMessage(), Toast.LENGTH_LONG).show();
            imageDownloaderActivity.finish();
        }
        for (String url : imageDownloaderActivity.downloadUrls) {
            // Checked again because a file may have been cached between collection and now; such
            // URLs are skipped but still count in size.
            File file = ImageCache.getCachedFile(url);
            if (file == null || !file.exists()) {
                imageDownloaderActivity.imageCache.loadImage(url, new ImageDownloadListener(imageDownloaderActivity, size));
            }
        }
    }

    static void hideProgress(ImageDownloaderActivity imageDownloaderActivity) {
        ProgressDialog dialog = imageDownloaderActivity.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            imageDownloaderActivity.progressDialog.hide();
        }
    }

    static void lockOrientation(ImageDownloaderActivity imageDownloaderActivity) {
        imageDownloaderActivity.originalOrientation = imageDownloaderActivity.getRequestedOrientation();
        // follow the sensor while downloading
        imageDownloaderActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
    }

    static void showProgress(ImageDownloaderActivity imageDownloaderActivity) {
        // The dialog is built once and reused on later resumes; cancelling it goes to
        // CancelDownloadListener.
        if (imageDownloaderActivity.progressDialog == null) {
            imageDownloaderActivity.progressDialog = new ProgressDialog(imageDownloaderActivity);
            imageDownloaderActivity.progressDialog.setMessage(imageDownloaderActivity.getString(R.string.loading));
            imageDownloaderActivity.progressDialog.setIndeterminate(true);
            imageDownloaderActivity.progressDialog.setCancelable(true);
            imageDownloaderActivity.progressDialog.setOnCancelListener(new CancelDownloadListener(imageDownloaderActivity));
        }
        imageDownloaderActivity.progressDialog.show();
    }

    /**
     * Runs on DownloadTask's background thread. Both branches query the database and keep only
     * URLs with no existing cached file. SQLException goes to the caller, which turns it into a
     * database error.
     */
    static List collectDownloadUrls(ImageDownloaderActivity imageDownloaderActivity, int downloadOption) throws SQLException {
        HashMap<String, String> params = new HashMap<>();
        // Both ids come from the cached account details, so those must already be loaded for the
        // current event.
        params.put("appClientID", EventScribeApplication.getAccountDetails().getAppClientID());
        params.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
        ArrayList urls = new ArrayList();
        if (downloadOption == 1) {
            PresentationManager presentationManager = new PresentationManager(imageDownloaderActivity.getApplicationContext(), imageDownloaderActivity.getConference());
            // Slide format "3" keeps slides per speaker, so URLs are built per presentation,
            // speaker and slide number; any other format has one slide sequence per presentation.
            if (imageDownloaderActivity.getConfigInfo().getSlideFmt().equals("3")) {
                Iterator iterator = presentationManager.getSpeakerSlidePresentations(null, null, params).iterator();
                while (iterator.hasNext()) {
                    Presentation presentation = (Presentation) iterator.next();
                    ArrayList slideSpeakerData = presentation.getPresentationData().getSlideSpeakerData();
                    if (slideSpeakerData != null) {
                        Iterator speakerIterator = slideSpeakerData.iterator();
                        while (speakerIterator.hasNext()) {
                            SlideSpeakerData speakerData = (SlideSpeakerData) speakerIterator.next();
                            if (speakerData.getSlideCount() > 0) {
                                // Slides are numbered from 1 up to and including the count.
                                for (int slide = 1; slide <= speakerData.getSlideCount(); slide++) {
                                    // Example: a presentation with speaker A (3 slides) and
                                    // speaker B (0 slides) yields URLs for A's slides "1", "2" and
                                    // "3" and none for B, less any already cached.
                                    String filenameURL = presentation.getFilenameURL(slide + "", false, speakerData.getId());
                                    File file = ImageCache.getCachedFile(filenameURL);
                                    if (file == null || !file.exists()) {
                                        urls.add(filenameURL);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                Iterator iterator = presentationManager.getSlidePresentations(null, null, params).iterator();
                while (iterator.hasNext()) {
                    Presentation presentation = (Presentation) iterator.next();
                    int slide = 1;
                    // getSlidesCount is called on each pass; a presentation with 0 slides adds
                    // nothing.
                    while (slide <= presentation.getSlidesCount(false)) {
                        String filenameURL = presentation.getFilenameURL(slide + "", false);
                        File file = ImageCache.getCachedFile(filenameURL);
                        if (file == null || !file.exists()) {
                            urls.add(filenameURL);
                        }
                        slide++;
                    }
                }
            }
        } else {
            BaseDao<PosterData, String> posterDao = new PosterDao(imageDownloaderActivity.getApplicationContext());
            QueryParams queryParams = new QueryParams();
            // Posters are filtered only on the event id and posterExists "1", not on the client
            // id.
            queryParams.put("appEventID", EventScribeApplication.getAccountDetails().getAppEventID());
            queryParams.put("posterExists", "1");
            Iterator<PosterData> posterIterator = posterDao.query(queryParams).iterator();
            while (posterIterator.hasNext()) {
                // The URL includes the account's poster quality, so a different quality gives
                // different URLs and files to fetch.
                String filenameURL = posterIterator.next().getFilenameURL(EventScribeApplication.getAccountDetails(), imageDownloaderActivity.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false);
                File file = ImageCache.getCachedFile(filenameURL);
                if (file == null || !file.exists()) {
                    urls.add(filenameURL);
                }
            }
        }
        return urls;
    }

    @Override
    protected void initContent() {
        // Banner for the "Default" placement, built from the cached app info.
        setBannerDisplayer(new BannerBuilder(getAppInfo(), getBannerView(), this.imageCache, getReportTracker()).build("Default"));
    }

    public String getDownloadCompleteMessage() {
        StringBuilder sb = new StringBuilder("All ");
        // Example: downloadOption 2 gives "All posters have been downloaded."; 1 or any other
        // value gives "slides".
        sb.append(this.downloadOption == 2 ? "posters" : "slides");
        sb.append(" have been downloaded.");
        return sb.toString();
    }

    @Override
    public void onBackPressed() {
        // Pending image downloads are cancelled before the activity goes back.
        ImageCache.cancelDownloads();
        super.onBackPressed();
        this.stopped = true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // keep the screen on while downloading
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.image_downloader);
        this.imageDisplay = (ImageView) findViewById(R.id.image_display);
        this.retrievingThumbnails = (TextView) findViewById(R.id.retrieving_thumbnails);
        this.downloadOption = getIntent().getIntExtra("downloadOption", 1);
        // Posters need the poster data downloaded first, and slides need the event info; otherwise
        // a message is shown and the activity finishes. finish() does not return from onCreate, so
        // the layout code below still runs.
        if (this.downloadOption == 2) {
            if (!EventScribeApplication.getAccountDetails().isPostersDownloaded()) {
                StringUtils.showMessage(this, getString(R.string.event_info_downloading));
                finish();
            }
        } else if (!EventScribeApplication.getAccountDetails().isEventInfoDownloaded()) {
            StringUtils.showMessage(this, getString(R.string.event_info_downloading));
            finish();
        }
        // 2 is ORIENTATION_LANDSCAPE; in landscape the content is narrowed to 60% of the display
        // width, e.g. 1920 px gives 1152.
        if (getResources().getConfiguration().orientation == 2) {
            Display defaultDisplay = getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            ViewHelper.setWidth(findViewById(R.id.image_downloader_content), (int) (((double) point.x) * 0.6d));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.stopped = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        ProgressDialog dialog = this.progressDialog;
        if (dialog != null && dialog.isShowing()) {
            // Dismissed so the dialog does not outlive the paused window; showProgress reuses it
            // on the next resume.
            this.progressDialog.dismiss();
        }
        BroadcastReceiver broadcastReceiver = this.wifiReceiver;
        if (broadcastReceiver != null) {
            try {
                // The field is not cleared after unregistering, so a later pause may unregister it
                // again; the resulting IllegalArgumentException is ignored.
                unregisterReceiver(broadcastReceiver);
            } catch (IllegalArgumentException ignored) {
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.stopped = false;
        // With Wi-Fi-only set, the activity refuses to start without Wi-Fi and watches connection
        // changes so it can stop if Wi-Fi drops mid-download.
        if (getSettingsInfo().isWifiOnly()) {
            if (!StringUtils.isWifiConnected(this)) {
                Toast.makeText(this, "Cannot download if wifi is not connected.", Toast.LENGTH_LONG).show();
                finish();
                return;
            }
            this.wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (!StringUtils.isWifiConnected(ImageDownloaderActivity.this)) {
                        // Pending downloads are cancelled before the message is shown and the
                        // activity finishes.
                        ImageCache.cancelDownloads();
                        StringUtils.showMessage(ImageDownloaderActivity.this, "No Wifi", "There is no wifi available.  Please try again later.");
                        ImageDownloaderActivity.this.finish();
                    }
                }
            };
            IntentFilter intentFilter = new IntentFilter();
            // Each supplicant connection change rechecks Wi-Fi, so only a lost connection stops
            // the downloads.
            intentFilter.addAction("android.net.wifi.supplicant.CONNECTION_CHANGE");
            registerReceiver(this.wifiReceiver, intentFilter);
        }
        // A new task starts on every resume, so returning to the activity rebuilds the URL list
        // from the cache's current state.
        this.downloadTask = new DownloadTask(this);
        this.downloadTask.execute(new Void[0]);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the foreground cancels downloads; the next onResume starts them again.
        ImageCache.cancelDownloads();
    }

    /**
     * Takes a View so a layout can bind it as a click handler; it only finishes, and onStop then
     * cancels downloads.
     */
    public void stopDownloading(View view) {
        finish();
    }

    /**
     * Runs URL collection off the main thread and starts downloads back on it. It holds the
     * activity through a WeakReference so a pending task does not keep a finished activity alive.
     */
    static class DownloadTask extends AsyncTask {
        private WeakReference<ImageDownloaderActivity> activityRef;

        DownloadTask(ImageDownloaderActivity imageDownloaderActivity) {
            this.activityRef = new WeakReference<>(imageDownloaderActivity);
        }

        @Override
        protected Object doInBackground(Object[] params) {
            ImageDownloaderActivity imageDownloaderActivity = this.activityRef.get();
            try {
                // The option is read again from the intent, which gives the same value onCreate
                // stored in downloadOption.
                imageDownloaderActivity.downloadUrls = ImageDownloaderActivity.collectDownloadUrls(imageDownloaderActivity, imageDownloaderActivity.getIntent().getIntExtra("downloadOption", 1));
            } catch (SQLException e) {
                // null signals a database failure to onPostExecute; an empty list is a normal
                // result.
                return null;
            }
            return imageDownloaderActivity.downloadUrls;
        }

        @Override
        protected void onPostExecute(Object result) {
            ImageDownloaderActivity imageDownloaderActivity = this.activityRef.get();
            // A cancelled task neither reports errors nor starts downloads.
            if (!isCancelled()) {
                if (result == null) {
                    imageDownloaderActivity.showDatabaseError();
                } else {
                    ImageDownloaderActivity.startDownloads(imageDownloaderActivity);
                }
            }
        }

        @Override
        protected void onPreExecute() {
            ImageDownloaderActivity imageDownloaderActivity = this.activityRef.get();
            // Runs on the main thread before doInBackground, so the orientation is saved and the
            // dialog is visible while the query runs.
            ImageDownloaderActivity.lockOrientation(imageDownloaderActivity);
            ImageDownloaderActivity.showProgress(imageDownloaderActivity);
        }
    }
}
