/*
 * Gathers the app's screen navigation into static methods. Most of them build an explicit Intent,
 * copy map or bundle entries into its extras and start it from the given context; a few hand work
 * to executors, started services or WorkManager instead. Calls chain: link openers funnel into
 * openLinkOrPdf, which sends ".pdf" URLs to openUrlExternal and the rest to openWebView.
 * Presentation openers end in openSlides, and openPosterOrDownload fills the image cache before
 * showPoster checks it again. The class holds no state, reads shared settings from
 * EventScribeApplication, and the camera path leaves its file URI in
 * ActivityResultHandler.pendingImageUri.
 */
package com.velnevio.mydefaultpname.documents2;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.ContainerLoadActivity;
import com.velnevio.mydefaultpname.EventInfoActivity;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.ImageDownloaderActivity;
import com.velnevio.mydefaultpname.MapTraverseActivity;
import com.velnevio.mydefaultpname.MenuActivity;
import com.velnevio.mydefaultpname.PresentationSearchActivity;
import com.velnevio.mydefaultpname.SlideDownloader;
import com.velnevio.mydefaultpname.SlideShowActivity;
import com.velnevio.mydefaultpname.UniversalSearchActivity;
import com.velnevio.mydefaultpname.WebviewActivity;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.appusers.AppUser;
import com.velnevio.mydefaultpname.appusers.ui.AppUserDetailsActivity;
import com.velnevio.mydefaultpname.appusers.ui.AppUserSearchActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeProfileActivity;
import com.velnevio.mydefaultpname.attendees.AttendeeSearchActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bitly.ShareableActivity;
import com.velnevio.mydefaultpname.booths.BoothSearchActivity;
import com.velnevio.mydefaultpname.booths.sponsors.BoothSponsorSearchActivity;
import com.velnevio.mydefaultpname.booths.ui.ExhibitorMapActivity;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.dialogs.Material;
import com.velnevio.mydefaultpname.dialogs.SpeakerSlidesDialog;
import com.velnevio.mydefaultpname.dialogs.WebViewDialogFragment;
import com.velnevio.mydefaultpname.executor.BackgroundExecutor;
import com.velnevio.mydefaultpname.executor.BackgroundExecutors;
import com.velnevio.mydefaultpname.favorites.FavoritesLoader;
import com.velnevio.mydefaultpname.glance.GlanceActivity;
import com.velnevio.mydefaultpname.home.BrickWallActivity;
import com.velnevio.mydefaultpname.home.HomeActivity;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoadListener;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.images.ImageOptions;
import com.velnevio.mydefaultpname.janus.JanusLoadActivity;
import com.velnevio.mydefaultpname.managecontent.SearchContentAppsActivity;
import com.velnevio.mydefaultpname.meeting.MyScheduleSearchActivity;
import com.velnevio.mydefaultpname.messages.MessageSearchActivity;
import com.velnevio.mydefaultpname.news.NewsSearchActivity;
import com.velnevio.mydefaultpname.photos.PhotoSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.posters.PosterDisplayActivity;
import com.velnevio.mydefaultpname.posters.PosterMenuActivity;
import com.velnevio.mydefaultpname.posters.PosterSearchActivity;
import com.velnevio.mydefaultpname.posters.PosterShowActivity;
import com.velnevio.mydefaultpname.posters.speakers.PosterSpeakerDetailsActivity;
import com.velnevio.mydefaultpname.posters.speakers.ui.BrowsePosterSpeakers;
import com.velnevio.mydefaultpname.presentations.Presentation;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateActivity;
import com.velnevio.mydefaultpname.presentations.PresentationBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.presentations.PresentationDisplayActivity;
import com.velnevio.mydefaultpname.presentations.slides.SlideSpeakerData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.ui.BrowsePresentationSpeakersActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresentationSpeakerBiosActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterDetailsActivity;
import com.velnevio.mydefaultpname.presenters.ui.PresenterSearchActivity;
import com.velnevio.mydefaultpname.qrcodes.CheckInScannerActivity;
import com.velnevio.mydefaultpname.qrcodes.SimpleScannerActivity;
import com.velnevio.mydefaultpname.reporting.ReportingData;
import com.velnevio.mydefaultpname.service.ConferenceSyncService;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.service.RetrieveEventInfoWorkService;
import com.velnevio.mydefaultpname.sessions.SessionBrowseByDateWithFilterActivity;
import com.velnevio.mydefaultpname.sessions.SessionDayMenuActivity;
import com.velnevio.mydefaultpname.settings.SettingsActivity;
import com.velnevio.mydefaultpname.sync.SyncData;
import com.velnevio.mydefaultpname.sync.SyncHelper;
import com.velnevio.mydefaultpname.tasks.TaskSearchActivity;
import com.velnevio.mydefaultpname.tasks.players.PlayerDownloadService;
import com.velnevio.mydefaultpname.team_members.ui.TeamMemberSearchActivity;
import com.velnevio.mydefaultpname.utils.ActivityResultHandler;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.mydefaultpname.utils.NetworkUtils;
import com.velnevio.mydefaultpname.whoswho.ui.SearchWhoActivity;
import com.velnevio.nagc2018.R;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageView;
import com.nostra13.universalimageloader.core.assist.FailReason;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Central class for application navigation and to start services and load async tasks.
 */
public class Navigator {
    /**
     * Builds a one-entry map whose key and value are both null, so openSearchWithParams copies a
     * single null-keyed string into the bundle beside searchOption and no other search parameter
     * is passed.
     */
    public static void openSearch(Context context, int searchOption) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put(null, null);
        openSearchWithParams(context, searchOption, extras);
    }

    /**
     * Writes searchOption as an int first and then each map entry as a string, so an extras key
     * named "searchOption" would replace the int with a string. The map must not be null, since
     * keySet is called on it directly.
     */
    public static void openSearchWithParams(Context context, int searchOption, HashMap<String, String> extras) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", searchOption);
        for (String key : extras.keySet()) {
            bundle.putString(key, extras.get(key));
        }
        openPresentationSearch(context, bundle);
    }

    /**
     * The search screen receives its parameters nested under the "bundle" extra, not as top-level
     * extras; poster search uses the key "bundleExtra" instead, so each receiver must read its own
     * key.
     */
    public static void openPresentationSearch(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PresentationSearchActivity.class);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    /**
     * Copies every map entry as a top-level string extra; a null map throws NullPointerException
     * at keySet, which is why openPresenterSearchWithOptionalMap exists with a null check.
     */
    public static void openPresenterSearchWithMap(Context context, HashMap<String, String> extras) {
        Intent intent = new Intent(context, PresenterSearchActivity.class);
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        context.startActivity(intent);
    }

    /**
     * With a null map the search opens with no extras at all.
     */
    public static void openPresenterSearchWithOptionalMap(Context context, Map<String, String> map) {
        Intent intent = new Intent(context, PresenterSearchActivity.class);
        if (map != null) {
            for (String key : map.keySet()) {
                intent.putExtra(key, map.get(key));
            }
        }
        context.startActivity(intent);
    }

    public static void openSpeakerBrowse(Context context) {
        context.startActivity(new Intent(context, BrowsePresentationSpeakersActivity.class));
    }

    public static void openTaskSearch(Context context) {
        context.startActivity(new Intent(context, TaskSearchActivity.class));
    }

    public static void openTeamMemberSearch(Context context) {
        context.startActivity(new Intent(context, TeamMemberSearchActivity.class));
    }

    public static void openWhoSearch(Context context) {
        context.startActivity(new Intent(context, SearchWhoActivity.class));
    }

    /**
     * Checks the disk cache again with the global account details and their poster quality. With
     * no cached file it posts PosterUnavailableRunnable to the UI thread and returns, so
     * PosterShowActivity only starts once the image is on disk. The cast means the context must be
     * an AppCompatActivity.
     */
    private static void showPoster(Context context, PosterData posterData) {
        if (ImageCache.getCachedFile(posterData.getFilenameURL(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false)) == null) {
            ((AppCompatActivity) context).runOnUiThread(new PosterUnavailableRunnable(context));
            return;
        }
        Intent intent = new Intent(context, PosterShowActivity.class);
        // The whole PosterData object travels as the extra, unlike openPosterDisplay, which sends
        // only the poster ID.
        intent.putExtra("posterData", posterData);
        context.startActivity(intent);
    }

    /**
     * The Shareable object itself is put into the intent, so ShareableActivity reads it back from
     * the "shareable" extra.
     */
    public static void shareItem(Context context, Shareable shareable) {
        Intent intent = new Intent(context, ShareableActivity.class);
        intent.putExtra("shareable", shareable);
        context.startActivity(intent);
    }

    /**
     * Chooses the slides by speaker count. Exactly one SlideSpeakerData entry opens that speaker's
     * slides directly with its ID; any other count, with speaker data present, shows
     * SpeakerSlidesDialog so the user picks a speaker. Without speaker data the default slides
     * open with speaker ID -1.
     */
    public static void openPresentation(Context context, Presentation presentation, Conference conference, List<PresenterData> list, ConfigInfo configInfo, boolean updatedSlides) {
        if (presentation.getPresentationData().hasSlideSpeakerData()) {
            if (presentation.getPresentationData().getSlideSpeakerData().size() == 1) {
                openSlidesDefault(context, presentation, conference, updatedSlides, ((SlideSpeakerData) presentation.getPresentationData().getSlideSpeakerData().get(0)).getId());
            } else {
                new SpeakerSlidesDialog(context, list, conference, presentation, configInfo, updatedSlides, Material.SLIDE).show();
            }
        } else {
            openSlidesDefault(context, presentation, conference, updatedSlides, -1);
        }
    }

    /**
     * A displayMode of 0 shows a plain alert with the raw HTML string as its text. Any other value
     * shows WebViewDialogFragment, styled with the navigation bar colours from configInfo. That
     * path casts the context to AppCompatActivity to reach its fragment manager.
     */
    public static void showHtmlDialog(Context context, int displayMode, String title, String html, ConfigInfo configInfo) {
        if (displayMode == 0) {
            EventHelper.showAlertDialog(context, title, html);
            return;
        }
        FragmentTransaction transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("TITLE", title);
        bundle.putString("HTML", html);
        bundle.putString("BG_COLOR", configInfo.getNavBgColor());
        bundle.putString("FG_COLOR", configInfo.getNavFgColor());
        webViewDialogFragment.setArguments(bundle);
        // The tag "WEBVIEWDIALOG" names the fragment in the manager; showing it commits the
        // transaction begun above.
        webViewDialogFragment.show(transaction, "WEBVIEWDIALOG");
    }

    /**
     * Sends only the account ID under "appUserId", the same key the String overload uses, so both
     * open the same screen in the same way.
     */
    public static void openAppUserDetails(Context context, AppUser appUser) {
        Intent intent = new Intent(context, AppUserDetailsActivity.class);
        intent.putExtra("appUserId", appUser.getAccountID());
        context.startActivity(intent);
    }

    /** Opens the app-user card of the given account (the signed-in user's own card). */
    public static void openAppUserDetails(Context context, String accountId) {
        Intent intent = new Intent(context, AppUserDetailsActivity.class);
        intent.putExtra("appUserId", accountId);
        context.startActivity(intent);
    }

    /**
     * Opens the by-date schedule filtered by the map's entries (schedule codes, sortFilter); a
     * FORCESTRICTSESSION of "1" forces the session view.
     */
    public static void openFilteredSchedule(Context context, HashMap<String, String> extras) {
        // Each map entry becomes a string in the bundle; a null map throws NullPointerException
        // here.
        Bundle bundle = new Bundle();
        for (String key : extras.keySet()) {
            bundle.putString(key, extras.get(key));
        }
        // useFilter is always true here, so per openSessionsByDate a FORCESTRICTSESSION of "1"
        // opens the session filter even when showSessions() is false. A missing or different value
        // follows showSessions(): true gives sessions, false gives presentations.
        openSessionsByDate(context, bundle, EventScribeApplication.getConfigInfo().showSessions(), true, "1".equals(extras.get("FORCESTRICTSESSION")));
    }

    /** Opens the event's FAQ: the copy FaqDownloadTask saved in Downloads, else its URL. */
    public static void openFaq(Context context) {
        String faq = EventScribeApplication.getConfigInfo().getFaq();
        // Only the file name taken from the FAQ value is used to look in the public Downloads
        // directory, and a match is handed to openPdf.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), StringUtils.getFileName(faq));
        if (file.exists()) {
            openPdf(context, file);
        } else {
            openLinkOrPdf(context, faq);
        }
    }

    public static void syncConference(Context context, Conference conference) {
        // Delegates with the conference's event ID, so it behaves exactly like
        // syncEventInBackground.
        syncEventInBackground(context, conference.getEventId());
    }

    public static void syncEventInBackground(Context context, final String eventId) {
        // Queues the sync on the shared BackgroundExecutors executor and returns at once; the
        // caller gets no result or callback. The sync service is built with the application
        // context obtained when the task runs.
        BackgroundExecutors.executor.execute(new Runnable() {
            public void run() {
                new ConferenceSyncService(context.getApplicationContext()).syncConference(eventId);
            }
        });
    }

    public static void openContainerLoad(Context context) {
        Intent intent = new Intent(context, ContainerLoadActivity.class);
        // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TOP, so any existing copy of the
        // activity is reused and the screens above it are cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openHomeScreen(Context context) {
        Intent intent;
        // A home screen version of 2 or more opens BrickWallActivity; 1, 0 or any lower value
        // opens HomeActivity.
        if (EventScribeApplication.getConfigInfo().getHomeScreenVersion() >= 2) {
            intent = new Intent(context, BrickWallActivity.class);
        } else {
            intent = new Intent(context, HomeActivity.class);
        }
        // Same flag pair as the container load, so going home clears the back stack above the
        // home activity instead of stacking another home screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void syncDataInBackground(Context context, final SyncData syncData, final String syncType, final String syncValue) {
        // Same pattern as syncEventInBackground: SyncHelper runs with the given type and value on
        // the shared executor, and nothing is reported back.
        BackgroundExecutors.executor.execute(new Runnable() {
            public void run() {
                new SyncHelper(context.getApplicationContext()).syncData(syncData, syncType, syncValue);
            }
        });
    }

    public static void startCamera(AppCompatActivity activity, int requestCode) {
        Intent intent;
        File createImageFile;
        // The camera check comes first, so devices without one get a toast and no crop screen.
        if (!StringUtils.hasCamera()) {
            Toast.makeText(activity, "No camera detected.", Toast.LENGTH_LONG).show();
            return;
        }
        // The builder is created with a null source URI; guidelines stay visible and the 1:1
        // aspect ratio forces a square crop.
        CropImage.ActivityBuilder cropImageOptionsBuilder = new CropImage.ActivityBuilder(null);
        cropImageOptionsBuilder.setGuidelines(CropImageView.Guidelines.ON);
        cropImageOptionsBuilder.setAspectRatio(1, 1);
        intent = cropImageOptionsBuilder.getIntent(activity);
        // The crop intent starts only if some activity can handle it; otherwise the
        // unable_to_resolve_camera_intent message is shown.
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            try {
                // If the capture file cannot be created, the IOException ends here with a toast
                // and nothing is launched.
                createImageFile = createImageFile(activity);
            } catch (IOException e) {
                Toast.makeText(activity, "There was an issue accessing your image directory.  Please make sure your SD Card is not mounted to your computer or try again later. Also ensure this app has permission to use device storage.", Toast.LENGTH_LONG).show();
                return;
            }
            // The authority packageName + ".fileprovider" must match a FileProvider declared in
            // the manifest, or getUriForFile throws IllegalArgumentException; openPdf relies on
            // the same authority.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", createImageFile);
            // The plain file URI is stored statically before launching so the result handler can
            // find the capture later, while the other app receives the content URI as "output".
            // Only the latest call's URI is kept, so a second launch before a result arrives
            // replaces it.
            ActivityResultHandler.pendingImageUri = Uri.fromFile(createImageFile);
            intent.putExtra("output", uri);
            activity.startActivityForResult(intent, requestCode);
            return;
        }
        StringUtils.showMessage(activity, activity.getString(R.string.unable_to_resolve_camera_intent));
    }

    public static void openUniversalSearch(Context context) {
        context.startActivity(new Intent(context, UniversalSearchActivity.class));
    }

    public static void openSelfCheckIn(Context context, String accountId, String checkInOption) {
        Intent intent = new Intent(context, CheckInScannerActivity.class);
        intent.putExtra("titleExtra", context.getString(R.string.self_check_in_scanner));
        intent.putExtra("checkInMode", 1);
        intent.putExtra("checkInOption", checkInOption);
        // Integer.parseInt throws NumberFormatException for a null or non-numeric account ID,
        // before any screen starts.
        intent.putExtra("accountID", Integer.parseInt(accountId));
        context.startActivity(intent);
    }

    public static void openGlance(Context context) {
        context.startActivity(new Intent(context, GlanceActivity.class));
    }

    /**
     * Picks the screen from three flags. forceSessionFilter only matters when useFilter is true.
     * Example: useFilter true, useSessions false, force true gives the session filter; the same
     * without force gives the presentation filter. useFilter false with useSessions true gives the
     * day menu; both false gives the presentation by-date list.
     */
    public static void openSessionsByDate(Context context, Bundle bundle, boolean useSessions, boolean useFilter, boolean forceSessionFilter) {
        if (forceSessionFilter && useFilter) {
            Intent intent = new Intent(context, SessionBrowseByDateWithFilterActivity.class);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        } else if (useFilter) {
            if (useSessions) {
                Intent intent = new Intent(context, SessionBrowseByDateWithFilterActivity.class);
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
                return;
            }
            Intent intent = new Intent(context, PresentationBrowseByDateWithFilterActivity.class);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        } else if (useSessions) {
            // The day menu is the one target here that is started without the bundle, so any
            // filter entries are dropped.
            context.startActivity(new Intent(context, SessionDayMenuActivity.class));
        } else {
            Intent intent = new Intent(context, PresentationBrowseByDateActivity.class);
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        }
    }

    public static void openEventInfo(Context context) {
        context.startActivity(new Intent(context, EventInfoActivity.class));
    }

    public static void openExhibitorMap(Context context) {
        context.startActivity(new Intent(context, ExhibitorMapActivity.class));
    }

    public static void openBoothMap(Context context) {
        context.startActivity(new Intent(context, ExhibitorMapActivity.class));
    }

    /**
     * Names the file "JPEG_" plus a yyyyMMdd_HHmmss timestamp in the images folder of the app
     * cache directory. Two calls within the same second produce the same name.
     */
    private static File createImageFile(Context context) throws IOException {
        Date date = new Date();
        String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(date);
        File file = new File(context.getCacheDir(), "images/" + ("JPEG_" + format + ".jpg"));
        File parentFile = file.getParentFile();
        // The mkdirs result is not checked; if the folder still cannot be made, createNewFile
        // below throws IOException, which startCamera turns into a toast.
        if (!(parentFile == null || parentFile.exists())) {
            parentFile.mkdirs();
        }
        // createNewFile returns false for an existing file and that result is ignored, so a
        // same-second name reuses the existing file.
        file.createNewFile();
        return file;
    }

    /**
     * menuId, field and isMultiField are written first and the map entries after, so an entry with
     * one of those keys overrides it as a string. The map must not be null; openMenuWithMap
     * accepts null.
     */
    public static void openMenu(Context context, int menuId, String field, boolean isMultiField, HashMap<String, String> extras) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("menuId", menuId);
        intent.putExtra("field", field);
        intent.putExtra("isMultiField", isMultiField);
        for (String key : extras.keySet()) {
            intent.putExtra(key, extras.get(key));
        }
        context.startActivity(intent);
    }

    /**
     * Loads the conference's favorites on the shared executor and returns immediately, with no
     * completion signal to the caller.
     */
    public static void cacheConference(Context context, final Conference conference) {
        BackgroundExecutors.executor.execute(new Runnable() {
            public void run() {
                new FavoritesLoader(context.getApplicationContext()).loadFavorites(conference.getEventId());
            }
        });
    }

    public static void openJanusLoad(Context context) {
        context.startActivity(new Intent(context, JanusLoadActivity.class));
    }

    /**
     * Starts PlayerDownloadService with the event ID under "eventId".
     */
    public static void startPlayerDownload(Context context, String eventId) {
        Intent intent = new Intent(context, PlayerDownloadService.class);
        intent.putExtra("eventId", eventId);
        context.startService(intent);
    }

    public static void openContentApps(Context context) {
        context.startActivity(new Intent(context, SearchContentAppsActivity.class));
    }

    /**
     * Both download methods open ImageDownloaderActivity and differ only in downloadOption: 2
     * here, 1 in downloadNewImages.
     */
    public static void downloadAllImages(Context context) {
        Intent intent = new Intent(context, ImageDownloaderActivity.class);
        intent.putExtra("downloadOption", 2);
        context.startActivity(intent);
    }

    public static void openMapTraverse(Context context) {
        context.startActivity(new Intent(context, MapTraverseActivity.class));
    }

    public static void downloadNewImages(Context context) {
        Intent intent = new Intent(context, ImageDownloaderActivity.class);
        intent.putExtra("downloadOption", 1);
        context.startActivity(intent);
    }

    /**
     * Null extras are allowed, which openDefaultHome uses to open menu 1 with only its ID.
     */
    public static void openMenuWithMap(Context context, int menuId, HashMap<String, String> extras) {
        Intent intent = new Intent(context, MenuActivity.class);
        intent.putExtra("menuId", menuId);
        if (extras != null) {
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }
        context.startActivity(intent);
    }

    public static void openAttendeeProfile(Context context, boolean justFinish) {
        Intent intent = new Intent(context, AttendeeProfileActivity.class);
        intent.putExtra("justFinish", justFinish);
        context.startActivity(intent);
    }

    public static void openPdf(Context context, File file) {
        boolean useFileProvider;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 24) {
            useFileProvider = true;
        } else {
            useFileProvider = false;
        }
        Uri uri;
        if (useFileProvider) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/pdf");
        // Content URIs also need the read permission grant flag
        intent.setFlags(useFileProvider ? 1073741825 : 1073741824);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            StringUtils.showMessage(context, "PDF viewer required", Html.fromHtml("You must install a PDF viewer to view PDFs.  <a href='" + (NetworkUtils.isAmazonDevice() ? "amzn://apps/android?s=pdf%20reader" : "https://play.google.com/store/apps/details?id=com.adobe.reader") + "'>Click here</a> to install one from the Play Store"));
        }
    }

    public static void openAutoSignin(Context context, AccountDetails accountDetails) {
        // First name, last name and email are URI-encoded before insertion, while the event ID and
        // account key go in as returned. The remaining query fields are sent empty, and the URL
        // opens through openLinkOrPdf.
        openLinkOrPdf(context, String.format("https://www.vendor.example/Magnet2/webservices/autoSignin.asp?MagnetUserEventID=%s&MagnetUserFirstName=%s&MagnetUserLastName=%s&MagnetUserEmail=%s&MagnetUserTelephoneWork=&MagnetUserKey=%s&MagnetUserPosition=&MagnetUserOrganization=&MagnetUserGroup=&SessionTaskToken=&PassportID=&PassportPresentationID=", accountDetails.getAppEventID(), Uri.encode(accountDetails.getAccountFirstName()), Uri.encode(accountDetails.getAccountLastName()), Uri.encode(accountDetails.getAccountEmail()), accountDetails.getAccountKey()));
    }

    /**
     * With S = speaker bios shown with presentations, P = posters, A = attendees and U = app
     * users: S alone opens speaker browse, P alone opens poster speakers, A alone opens attendee
     * search. Every other mix, including none, opens menu 1. Example: posters plus attendees fall
     * to the third branch because P is true.
     */
    public static void openDefaultHome(Context context) {
        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        if (configInfo.showSpeakerBios() && configInfo.hasPresentations() && !configInfo.hasPosters() && !configInfo.hasAttendees() && !configInfo.hasAppUsers()) {
            openSpeakerBrowse(context);
        } else if (configInfo.hasPosters() && !configInfo.hasAttendees() && ((!configInfo.showSpeakerBios() || !configInfo.hasPresentations()) && !configInfo.hasAppUsers())) {
            openPosterSpeakers(context);
        } else if (!configInfo.hasAttendees() || configInfo.hasPosters() || ((configInfo.showSpeakerBios() && configInfo.hasPresentations()) || configInfo.hasAppUsers())) {
            openMenuWithMap(context, 1, null);
        } else {
            openAttendeeSearch(context);
        }
    }

    public static void openTwitterHashtag(Context context, String hashtag) {
        // Removes every "#" and encodes "/" as %2F, so "#AI/ML" becomes "AI%2FML" in the hashtag
        // path. A null hashtag throws NullPointerException.
        openLinkOrPdf(context, new StringBuilder("https://twitter.com/hashtag/").append(hashtag.replaceAll("#", "").replaceAll("/", "%2F")).toString());
    }

    public static void openPosterDisplay(Context context, PosterData posterData) {
        // Only the poster ID is passed; PosterDisplayActivity has to look the poster up itself.
        String id = posterData.getPosterID();
        Intent intent = new Intent(context, PosterDisplayActivity.class);
        intent.putExtra("posterId", id);
        context.startActivity(intent);
    }

    public static void openUrlExternal(Context context, String url) {
        if (url != null) {
            String trimmedUrl = url.trim();
            try {
                if (!trimmedUrl.toLowerCase().startsWith("http://")) {
                    if (!trimmedUrl.toLowerCase().startsWith("https://")) {
                        trimmedUrl = "http://" + trimmedUrl;
                    }
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(trimmedUrl));
                // FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity context such as the
                // application.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
        }
    }

    /**
     * Same as openMenuWithMap but targets PosterMenuActivity; null extras are skipped.
     */
    public static void openPosterMenu(Context context, int menuId, HashMap<String, String> extras) {
        Intent intent = new Intent(context, PosterMenuActivity.class);
        intent.putExtra("menuId", menuId);
        if (extras != null) {
            for (String key : extras.keySet()) {
                intent.putExtra(key, extras.get(key));
            }
        }
        context.startActivity(intent);
    }

    /**
     * external true goes straight to the browser; false lets openLinkOrPdf choose between browser
     * and in-app web view by extension.
     */
    public static void openLink(Context context, String url, boolean external) {
        if (external) {
            openUrlExternal(context, url);
        } else {
            openLinkOrPdf(context, url);
        }
    }

    /**
     * Shows a poster from the image cache, downloading it first when needed. The order is: no
     * bitmap means a message, a cached file means showPoster, a wifi-only block means a "No Wifi"
     * message, otherwise a download with a progress dialog.
     */
    public static void openPosterOrDownload(Context context, final PosterData posterData, AccountDetails accountDetails) {
        // Posters whose bitmap does not exist stop here with no_poster_available and no network
        // access.
        if (!posterData.bmpExists()) {
            StringUtils.showMessage(context, (String) null, context.getResources().getString(R.string.no_poster_available));
            return;
        }
        ImageLoader imageLoader = ImageLoaderFactory.create(1);
        if (ImageCache.getCachedFile(posterData.getFilenameURL(accountDetails, EventScribeApplication.getSettingsInfo(), null, accountDetails.getPosterQuality(), false)) == null) {
            // Downloads when wifi-only is off or wifi is connected; e.g. wifi-only on while on
            // mobile data skips to the "No Wifi" message.
            if (!EventScribeApplication.getSettingsInfo().isWifiOnly() || StringUtils.isWifiConnected(context)) {
                ImageOptions.ImageOptionsBuilder imageOptionsBuilder = new ImageOptions.ImageOptionsBuilder();
                imageOptionsBuilder.cacheOnDisk(true);
                // new Handler() binds to the calling thread's Looper, so this method must run on a
                // thread that has one, such as the main thread.
                imageOptionsBuilder.handler(new Handler());
                ImageOptions imageOptions = imageOptionsBuilder.build();
                // The dialog is cancelable, and the listener below dismisses it on complete,
                // failure or cancel.
                final ProgressDialog progressDialog = ProgressDialog.show(context, "", context.getString(R.string.downloading_poster));
                progressDialog.setCancelable(true);
                imageLoader.loadImage(posterData.getFilenameURL(EventScribeApplication.getAccountDetails(), EventScribeApplication.getSettingsInfo(), null, EventScribeApplication.getAccountDetails().getPosterQuality(), false), imageOptions, new ImageLoadListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            // The loaded bitmap is not used directly; showPoster opens the poster
                            // from the disk cache written by the download.
                            Navigator.showPoster(context, posterData);
                        }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Any partly written cache file is deleted on failure, so a later call
                        // does not treat the broken file as a cached poster.
                        File file = ImageCache.getCachedFile(imageUri);
                        if (file != null) {
                            file.delete();
                        }
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                            StringUtils.showMessage(context, (String) null, context.getResources().getString(R.string.downloading_error));
                        }
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        // Even after a cancel the file may already be in the cache, and then the
                        // poster is still shown; otherwise the download error is reported.
                        if (ImageCache.getCachedFile(imageUri) != null) {
                            Navigator.showPoster(context, posterData);
                            return;
                        }
                        StringUtils.showMessage(context, (String) null, context.getResources().getString(R.string.downloading_error));
                    }
                });
                return;
            }
            StringUtils.showMessage(context, "No Wifi", "There is no wifi available.  Please try again later.");
            return;
        }
        // Reached only when the cache check above found the file, so showPoster's own check
        // normally passes.
        showPoster(context, posterData);
    }

    public static void launchMarket(Context context, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (NetworkUtils.isAmazonDevice()) {
                intent.setData(Uri.parse("http://www.amazon.com/gp/mas/dl/android?p=" + packageName));
            } else {
                intent.setData(Uri.parse("market://details?id=" + packageName));
            }
            context.startActivity(intent);
        } catch (Exception e) {
            StringUtils.showMessage(context, "Error", EventScribeApplication.getInstance().getResources().getString(R.string.market_error));
        }
    }

    public static void openPresentationDisplay(Context context, String presentationId) {
        Intent intent = new Intent(context, PresentationDisplayActivity.class);
        intent.putExtra("presentationID", presentationId);
        context.startActivity(intent);
    }

    /**
     * Takes no context and starts RetrieveData from the application instance, so it can be called
     * where no activity is at hand.
     */
    public static void startDataRetrieval(String eventId, final int downloadType) {
        Intent intent = new Intent(EventScribeApplication.getInstance(), RetrieveData.class);
        intent.putExtra("downloadTypeExtra", downloadType);
        intent.putExtra("eventId", eventId);
        EventScribeApplication.getInstance().startService(intent);
    }

    public static void openPresenterDetails(Context context, String presenterId) {
        Intent intent = new Intent(context, PresenterDetailsActivity.class);
        intent.putExtra("presenterID", presenterId);
        intent.putExtra("sortFilter", (String) null);
        // A null sortFilter is put explicitly. FLAG_ACTIVITY_NEW_TASK lets this start from a
        // non-activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Passes the conference ID to RetrieveEventInfoWorkService as "conferenceIdExtra" input data.
     */
    public static void enqueueEventInfoWork(Context context, String conferenceId) {
        WorkRequest.Builder<OneTimeWorkRequest.Builder, OneTimeWorkRequest> requestBuilder = new OneTimeWorkRequest.Builder(RetrieveEventInfoWorkService.class);
        Data.Builder dataBuilder = new Data.Builder();
        dataBuilder.putString("conferenceIdExtra", conferenceId);
        OneTimeWorkRequest workRequest = requestBuilder.setInputData(dataBuilder.build()).build();
        // All requests share the unique name "EventInfoWork" with REPLACE, so a new call cancels
        // any pending or running one and only the latest conference ID is processed.
        WorkManagerImpl.getInstance(context).enqueueUniqueWork("EventInfoWork", ExistingWorkPolicy.REPLACE, workRequest);
    }

    public static void openSettings(Context context, int settingsOption) {
        Intent intent = new Intent(context, SettingsActivity.class);
        intent.putExtra("settingsOption", settingsOption);
        context.startActivity(intent);
    }

    /**
     * Hands a ReportingTask to BackgroundExecutor and returns without waiting for the report to be
     * sent.
     */
    public static void submitReport(ReportingData reportingData) {
        BackgroundExecutor.execute(new ReportingTask(reportingData));
    }

    /**
     * Audio is queued first and independently; slides then open either in the slide show, when
     * already downloaded for this speaker and version flag, or in SlideDownloader otherwise.
     */
    public static void openSlides(Context context, Presentation presentation, int option, Conference conference, boolean updatedSlides, int speakerId) {
        // Audio queueing needs audio on the presentation and the account's save-audio setting.
        // QueueService is started from the application instance with serviceableExtra 2 and the
        // event ID.
        if (presentation.hasAudio(updatedSlides, presentation.getPresentationData()) && conference.getAccount().isSaveAudioFiles() && conference.getAccount().isSaveAudioFiles()) {
            Intent intent = new Intent(EventScribeApplication.getInstance(), QueueService.class);
            intent.putExtra("idExtra", presentation.getId());
            intent.putExtra("serviceableExtra", 2);
            intent.putExtra("eventId", conference.getEventId());
            intent.putExtra("updatedSlides", updatedSlides);
            EventScribeApplication.getInstance().startService(intent);
        }
        if (presentation.slidesDownloaded(updatedSlides, speakerId)) {
            Intent intent = new Intent(context, SlideShowActivity.class);
            intent.putExtra("presentationID", presentation.getId());
            intent.putExtra("optionExtra", option);
            intent.putExtra("updatedSlides", updatedSlides);
            intent.putExtra("selectedSpeakerIDExtra", speakerId);
            // The slide show also receives the speaker's slide version, which the downloader path
            // does not send.
            intent.putExtra("slideVersionExtra", presentation.getSlideVersionForSpeaker(speakerId));
            context.startActivity(intent);
            return;
        }
        Intent intent = new Intent(context, SlideDownloader.class);
        intent.putExtra("presentationID", presentation.getId());
        intent.putExtra("optionExtra", option);
        intent.putExtra("updatedSlides", updatedSlides);
        intent.putExtra("selectedSpeakerIDExtra", speakerId);
        context.startActivity(intent);
    }

    /** Opens the scanner for a result; the activity gets it back under the request code. */
    public static void openForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, SimpleScannerActivity.class), requestCode);
    }

    public static void openSimpleScanner(Context context) {
        context.startActivity(new Intent(context, SimpleScannerActivity.class));
    }

    /**
     * Uses option 0 for openSlides; every other argument passes through unchanged.
     */
    public static void openSlidesDefault(Context context, Presentation presentation, Conference conference, boolean updatedSlides, int speakerId) {
        openSlides(context, presentation, 0, conference, updatedSlides, speakerId);
    }

    public static void openAppUserSearch(Context context) {
        context.startActivity(new Intent(context, AppUserSearchActivity.class));
    }

    public static void openPosterSpeakerDetails(Context context, String posterPresenterId) {
        Intent intent = new Intent(context, PosterSpeakerDetailsActivity.class);
        intent.putExtra("posterPresenterID", posterPresenterId);
        context.startActivity(intent);
    }

    public static void openAttendeeSearch(Context context) {
        context.startActivity(new Intent(context, AttendeeSearchActivity.class));
    }

    public static void openPresentationBios(Context context, String presentationId) {
        Intent intent = new Intent(context, PresentationSpeakerBiosActivity.class);
        intent.putExtra("presentationId", presentationId);
        context.startActivity(intent);
    }

    /**
     * The category extra is added only when non-null, so the search sees it as absent rather than
     * as a null string.
     */
    public static void openBoothSearch(Context context, boolean isExhibitor, int ordering, String category) {
        Intent intent = new Intent(context, BoothSearchActivity.class);
        intent.putExtra("isExhibitor", isExhibitor);
        intent.putExtra("ordering", ordering);
        if (category != null) {
            intent.putExtra("category", category);
        }
        context.startActivity(intent);
    }

    public static void openBoothSponsorSearch(Context context) {
        context.startActivity(new Intent(context, BoothSponsorSearchActivity.class));
    }

    public static void openMessageSearch(Context context) {
        ConfigInfo configInfo = EventScribeApplication.getConfigInfo();
        // Messages open only when the event has app users or notifications; otherwise a toast
        // explains that alerts are off.
        if (configInfo.hasAppUsers() || configInfo.hasNotifications()) {
            context.startActivity(new Intent(context, MessageSearchActivity.class));
        } else {
            Toast.makeText(context, "Alerts are not turned on for this event.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only an extension string exactly equal to ".pdf" goes to the external viewer; everything
     * else, including a null extension, opens in the web view.
     */
    public static void openLinkOrPdf(Context context, String url) {
        if (".pdf".equals(StringUtils.getFileExtension(url))) {
            openUrlExternal(context, url);
        } else {
            openWebView(context, url, false);
        }
    }

    public static void openMySchedule(Context context) {
        context.startActivity(new Intent(context, MyScheduleSearchActivity.class));
    }

    /**
     * Repeats the ".pdf" check so direct callers also get PDFs sent to the browser. Other URLs
     * open in WebviewActivity with isLogin fixed to false.
     */
    public static void openWebView(Context context, String url, boolean compasseOnly) {
        if (".pdf".equals(StringUtils.getFileExtension(url))) {
            openUrlExternal(context, url);
            return;
        }
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra("webviewUrl", url);
        intent.putExtra("compasseOnlyExtra", compasseOnly);
        intent.putExtra("isLogin", false);
        context.startActivity(intent);
    }

    public static void openNewsSearch(Context context) {
        context.startActivity(new Intent(context, NewsSearchActivity.class));
    }

    public static void openPhotoSearch(Context context) {
        context.startActivity(new Intent(context, PhotoSearchActivity.class));
    }

    public static void openPosterSpeakers(Context context) {
        context.startActivity(new Intent(context, BrowsePosterSpeakers.class));
    }

    /**
     * Puts searchOption into a fresh bundle; PosterSearchActivity reads it under "bundleExtra",
     * not "bundle" as the presentation search does.
     */
    public static void openPosterSearch(Context context, int searchOption) {
        Bundle bundle = new Bundle();
        bundle.putInt("searchOption", searchOption);
        openPosterSearchWithBundle(context, bundle);
    }

    public static void openPosterSearchWithBundle(Context context, Bundle bundle) {
        Intent intent = new Intent(context, PosterSearchActivity.class);
        intent.putExtra("bundleExtra", bundle);
        context.startActivity(intent);
    }
}
