/*
 * Acts as an abstract base for the app's screens: onCreate builds the image loader, database
 * helper and banner repository, tints the system bars from the config, registers on the default
 * EventBus and then calls the subclass's initContent. App, config and settings info are read
 * lazily from EventScribeApplication and kept in fields. The conference is built from them in the
 * constructor. Bus events drive shared behaviour: a matching config change replaces the cached
 * config, download statuses set account flags and save the account, a lock event shows a blocking
 * dialog, and a scanned value opens the matching task. Other lifecycle hooks record time on screen
 * at pause, queue background work at start, and route permission and activity results.
 */
package com.velnevio.mydefaultpname.base;

import android.app.AlertDialog;
import android.content.ComponentCallbacks2;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.BuildConfig;
import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.account.AccountLock;
import com.velnevio.mydefaultpname.account.AccountLockEvent;
import com.velnevio.mydefaultpname.actionbar.fragments.FragmentType;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.background.BackgroundServiceWorkManager;
import com.velnevio.mydefaultpname.banners.BannerDisplayer;
import com.velnevio.mydefaultpname.banners.BannerRepository;
import com.velnevio.mydefaultpname.banners.EmptyBannerDisplayer;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.event.ConfigChangedEvent;
import com.velnevio.mydefaultpname.event.DownloadStatusEvent;
import com.velnevio.mydefaultpname.images.ImageCache;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.permissions.NoOpPermissionCallback;
import com.velnevio.mydefaultpname.permissions.PermissionCallback;
import com.velnevio.mydefaultpname.popups.PopupActivity;
import com.velnevio.mydefaultpname.qrcodes.ScannedValue;
import com.velnevio.mydefaultpname.timing.TimeSaveTask;
import com.velnevio.mydefaultpname.reporting.AnalyticsReporter;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.banners.theme.MenuHandler;
import com.velnevio.mydefaultpname.banners.theme.NullMenu;
import com.velnevio.mydefaultpname.tasks.TaskData;
import com.velnevio.mydefaultpname.tasks.TaskDisplayActivity;
import com.velnevio.mydefaultpname.tasks.TaskDao;
import com.velnevio.mydefaultpname.tasks.TaskStrings;
import com.velnevio.mydefaultpname.tiles.TileTracker;
import com.velnevio.mydefaultpname.utils.ActivityResultHandler;
import com.velnevio.nagc2018.R;

import java.sql.SQLException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

/**
 * Subclasses only have to supply initContent. Every setContentView overload here ends by adding
 * the navigation container frame to the view that was set.
 */
public abstract class BaseEventActivity extends AppCompatActivity {
    /**
     * Assigned in onCreate and used by saveAccountInfo, so it is null before onCreate runs.
     */
    public DatabaseHelper databaseHelper;
    /**
     * Created in onCreate by ImageLoaderFactory. The memory hooks below clear the static
     * ImageCache, not this loader.
     */
    protected ImageLoader imageCache = null;
    /**
     * Starts as a NullMenu built in the constructor. It supplies the title used on resume, and
     * both menu hooks check its isActionBarEnabled before doing anything.
     */
    protected MenuHandler navMenuHandler;
    /**
     * Monotonic stamp taken at the end of onResume. onPause passes it to TimeSaveTask together
     * with the current elapsedRealtime. For example, resuming at 10000 ms and pausing at 25000 ms
     * spans 15000 ms.
     */
    long lastResumeTime;
    /**
     * Defaults to an empty displayer so that onResume can call display without a null check.
     */
    private BannerDisplayer bannerDisplayer = new EmptyBannerDisplayer();
    private BannerRepository bannerView = null;
    /**
     * These four caches are filled on first use and then kept for the activity's life. Only
     * configInfo is ever replaced, and only by a ConfigChangedEvent for the same app event.
     */
    private AppInfo appInfo = null;
    private ConfigInfo configInfo = null;
    private SettingsInfo settingsInfo = null;
    private Conference conference = null;
    /**
     * Holds the view last passed to setContentView. addNavContainer attaches to it, and onDestroy
     * drops it.
     */
    private View contentView = null;
    /**
     * Each requestAppPermissions call overwrites this, so only the latest request's code is
     * matched in onRequestPermissionsResult. The no-op default keeps the field non-null before any
     * request.
     */
    private PermissionCallback permissionCallback = new NoOpPermissionCallback();
    /**
     * Built lazily in getReportTracker with the event id current at that moment.
     */
    private TileTracker tileTracker = null;

    /**
     * getConference runs here, before onCreate and before any subclass field initializers. Because
     * of that, createConference and any override of it must only use state that already exists at
     * construction.
     */
    public BaseEventActivity() {
        navMenuHandler = new NullMenu(getConference());
    }

    /**
     * Adds a FrameLayout carrying a fixed id. The content view is used if it is a ViewGroup;
     * otherwise the window's content frame is used; if neither exists, nothing is added. Each
     * setContentView call adds one more container.
     */
    private void addNavContainer() {
        FrameLayout navContainer;
        navContainer = new FrameLayout(this);
        // the fragment manager needs an id to find the frame
        navContainer.setId(R.id.navContainerId);

        if (contentView instanceof ViewGroup) {
            // Some people have set their content view with a ViewGroup, lets make him happy and use it.
            ((ViewGroup) contentView).addView(navContainer);
        } else if ((ViewGroup) findViewById(android.R.id.content) != null) {
            // We can still find the ViewGroup lets use it.
            ((ViewGroup) findViewById(android.R.id.content)).addView(navContainer);
        }
    }

    /**
     * Resets the session keys and clears the cached application info.
     */
    protected void resetSessionState() {
        // Stores -1 in both id slots. The cached copies held in this activity's own fields are not
        // cleared, so this screen keeps its old values.
        StringUtils.saveEventIds("-1", "-1");
        EventScribeApplication.clearCachedInfo();
    }


    protected void showDatabaseError() {
        // Posting to the UI thread lets callers on any thread use this. The activity finishes
        // right after showing the toast.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Toast.makeText(BaseEventActivity.this, "Error accessing database.", Toast.LENGTH_LONG).show();
                finish();
            }

        });
    }


    protected AccountDetails getAccountDetails() {
        // Not cached. Each call returns whatever account the application holds at that moment.
        return EventScribeApplication.getAccountDetails();
    }


    protected CharSequence getTitleText() {
        // Read by onResume each time the screen returns, so title changes made by the handler show
        // up on the next resume.
        return navMenuHandler.getTitle();
    }

    /**
     * Called last in onCreate, after the database helper, image loader, banner repository and bus
     * registration are in place.
     */
    protected abstract void initContent();


    protected AppInfo getAppInfo() {
        // A null result is not stored, so a later call tries the application again. The same
        // applies to the other lazy getters.
        if (appInfo == null) {
            appInfo = EventScribeApplication.getAppInfo();
        }
        return appInfo;
    }

    protected BannerRepository getBannerView() {
        // Null until onCreate creates the repository.
        return bannerView;
    }

    public Conference getConference() {
        // Normally already set by the constructor, so this branch only matters if conference was
        // never built there.
        if (conference == null) {
            conference = createConference();
        }
        return conference;
    }

    public ConfigInfo getConfigInfo() {
        if (configInfo == null) {
            configInfo = EventScribeApplication.getConfigInfo();
        }
        return configInfo;
    }

    /**
     * Override hook. It is called at most once per activity, because the result is cached.
     */
    protected Conference createConference() {
        return new Conference(getAccountDetails(), getConfigInfo(),
                getAppInfo(), getSettingsInfo());
    }

    public SettingsInfo getSettingsInfo() {
        if (settingsInfo == null) {
            settingsInfo = EventScribeApplication.getSettingsInfo();
        }
        return settingsInfo;
    }

    public TileTracker getReportTracker() {
        if (tileTracker == null) {
            // The event id is captured once. The tracker keeps it even if the conference's event
            // id changes later.
            tileTracker = new TileTracker(new AnalyticsReporter(getApplicationContext()), getConference().getEventId());
        }
        return tileTracker;
    }

    public void requestAppPermissions(String[] requestedPermissions,
                                      PermissionCallback callback) {
        // The callback is stored before the check, so an earlier pending request's callback is
        // dropped.
        permissionCallback = callback;
        boolean permissionsGranted = true;
        for (String permission : requestedPermissions) {
            // Any single missing permission turns the flag false. For example, camera granted and
            // storage denied gives true & false = false, and then both names are requested
            // together.
            permissionsGranted &= (ContextCompat.checkSelfPermission(this,
                    permission) == PackageManager.PERMISSION_GRANTED);
        }
        if (permissionsGranted) {
            // When every permission is already held, onGranted runs synchronously without a system
            // prompt.
            callback.onGranted();
        } else {
            ActivityCompat.requestPermissions(this,
                    requestedPermissions, callback.getRequestCode());
        }
    }

    /**
     * Does nothing without a support action bar. The title passes through Html.fromHtml, so markup
     * is rendered and entities are decoded before tinting.
     */
    public void setNavTitle(final CharSequence title) {
        if (getSupportActionBar() == null) {
            return;
        }

        SpannableString finalTitle = new SpannableString(Html.fromHtml(title.toString()));
        if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
            try {
                // The span covers the whole title. An unparsable color is logged, and the title is
                // then set without tint.
                finalTitle.setSpan(new ForegroundColorSpan(Color.parseColor(getConfigInfo().getNavFgColor())), 0, finalTitle.length(), 0);
            } catch (IllegalArgumentException e) {
                timber.log.Timber.e(e);
            }
        }

        getSupportActionBar().setTitle(finalTitle);
    }

    /**
     * Takes effect the next time onResume calls display.
     */
    protected void setBannerDisplayer(BannerDisplayer bannerDisplayer) {
        this.bannerDisplayer = bannerDisplayer;
    }


    /**
     * A null title or message is simply omitted. The single OK button only dismisses the dialog.
     */
    protected void showAlertDialog(String title, String message) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        if (title != null) {
            alertDialog.setTitle(title);
        }
        if (message != null) {
            alertDialog.setMessage(message);
        }
        alertDialog.setPositiveButton(getString(R.string.button_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    public void showCameraPermissionDialog() {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getString(R.string.camera_disabled_title));
        alert.setMessage(getString(R.string.camera_disabled_body));
        // Not cancelable, so the user has to pick one of the two buttons.
        alert.setCancelable(false);

        alert.setButton(AlertDialog.BUTTON_POSITIVE,
                getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        // Builds a package-scheme URI for this app, which the app-details settings
                        // screen uses to open this app's page.
                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(intent);
                    }
                });
        alert.setButton(AlertDialog.BUTTON_NEGATIVE,
                getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    // The No button only closes the dialog.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert.setIcon(android.R.drawable.ic_menu_camera);

        alert.show();
    }

    public void showPopup(String url) {
        Intent intent = PopupActivity.createIntent(this, url);
        startActivity(intent);
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode,
                                 Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results with request codes 5 (the camera's photo) and 6 are handled
        // here. All others are ignored after the superclass call.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5:
                case 6:
                    // Reached only for request codes 5 and 6 with RESULT_OK. The conference is
                    // passed so the handler can use the current event data.
                    ActivityResultHandler.handleResult(this, requestCode,
                            getConference(), data);
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created before initContent runs, so subclass content code can load images.
        imageCache = ImageLoaderFactory.create(0);
        databaseHelper = DatabaseHelper.getHelper(this);

        bannerView = new BannerRepository(getApplicationContext());

        // A foreground color adds the system-bar drawing flag. The bars are recolored only if that
        // color is exactly white and a background color exists. For example, a foreground of
        // #FFFFFF with a background of #003366 paints both bars #003366; any other foreground
        // leaves them unchanged.
        if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
            final Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            try {
                if (Color.parseColor(getConfigInfo().getNavFgColor()) == Color.WHITE
                        && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
                    window.setStatusBarColor(Color.parseColor(getConfigInfo().getNavBgColor()));
                    window.setNavigationBarColor(Color.parseColor(getConfigInfo().getNavBgColor()));
                }
            } catch (IllegalArgumentException e) {
                timber.log.Timber.e(e);
            }
        }

        // Registering before initContent means events posted during setup reach this activity.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);

        initContent();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (navMenuHandler.isActionBarEnabled()) {
            getMenuInflater().inflate(navMenuHandler.getMenuResId(), menu);

            // Default tint, used when the config has no usable foreground color.
            int fgcolor = getColor(R.color.ios_actionbar_button);

            if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavFgColor())) {
                try {
                    fgcolor = Color.parseColor(getConfigInfo().getNavFgColor());
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e);
                }
            }
            // Every item's icon and title get the same tint.
            for (int item = 0; item < menu.size(); item++) {
                MenuItem menuItem = menu.getItem(item);
                Drawable icon = menuItem.getIcon();
                if (icon != null) {
                    // mutate gives this item its own drawable state, so the filter does not spread
                    // to other users of the same resource drawable.
                    icon.mutate().setColorFilter(fgcolor, PorterDuff.Mode.SRC_IN);
                    menuItem.setIcon(icon);
                }

                SpannableString title = new SpannableString(menuItem.getTitle());
                title.setSpan(new ForegroundColorSpan(fgcolor), 0, title.length(), 0);

                menuItem.setTitle(title);
            }
            // Runs after tinting, so the handler sees the already colored items.
            navMenuHandler.prepareMenu(menu);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus deliveries to a destroyed activity.
        EventBus.getDefault().unregister(this);
        contentView = null;
    }

    @Subscribe
    public void onEvent(ConfigChangedEvent event) {
        // Accepted only when the incoming config has the same app event id as the current one. For
        // example, current A1 and incoming A1 replaces both copies, while incoming B2 is ignored.
        // The conference built earlier is not rebuilt.
        if (event != null && event.getConfigInfo() != null
                && getConfigInfo() != null && getConfigInfo().getAppEventID().equals(event.getConfigInfo().getAppEventID())) {
            configInfo = event.getConfigInfo();
            // Also updates the application's copy, so later screens read the new config.
            EventScribeApplication.setConfigInfo(event.getConfigInfo());
        }
    }

    @Override
    public void onLowMemory() {
        // Clears the shared image cache before passing the callback on.
        ImageCache.clear();
        super.onLowMemory();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (navMenuHandler.isActionBarEnabled()) {
            // A handled item also removes the navigation fragment, if one is attached under its
            // tag, and the event counts as consumed.
            if (navMenuHandler.onMenuItemSelected(this, menuItem)) {
                FragmentType fragType = FragmentType.NAVIGATION_FRAG;
                if (getSupportFragmentManager().findFragmentByTag(fragType.getName()) != null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.remove(getSupportFragmentManager().findFragmentByTag(fragType.getName()));
                    transaction.commit();
                }
                return true;
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventScribeApplication.getAppInfo() != null) {
            // Skipped when the application has no app info. The screen is named by its simple
            // class name, and the task runs on a new thread so the database write stays off the UI
            // thread.
            TimeSaveTask task = new TimeSaveTask(getClass().getSimpleName(), lastResumeTime, SystemClock.elapsedRealtime(), this, EventScribeApplication.getAppInfo().getEventID(), EventScribeApplication.getAppInfo().getClientID());
            Thread t = new Thread(task);
            t.start();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Only the latest stored callback's code is handled here. Results for any other code go to
        // the superclass.
        if (requestCode == permissionCallback.getRequestCode()) {
            // The callback's onGranted runs only if StringUtils.allGranted accepts the grant
            // results; otherwise onDenied runs.
            if (StringUtils.allGranted(grantResults)) {
                permissionCallback.onGranted();
            } else {
                permissionCallback.onDenied();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
// Update the navigation title after making sure the action bar is available
        if (getSupportActionBar() != null) {
            // Title and bar color are applied before super.onResume on every resume, so config
            // changes received meanwhile are shown.
            setNavTitle(getTitleText());
            if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getNavBgColor())) {
                try {
                    // A bad background color is logged, and the bar keeps its current background.
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor(getConfigInfo().getNavBgColor())));
                } catch (IllegalArgumentException e) {
                    timber.log.Timber.e(e);
                }
            }
        }
        super.onResume();

        // Stamped after super.onResume and read by the next onPause.
        lastResumeTime = SystemClock.elapsedRealtime();
        // The banner view is looked up on each resume. A layout without R.id.banner passes null to
        // the displayer.
        bannerDisplayer.display((ImageView) findViewById(R.id.banner));
        // The stored account stays locked on later screens and starts (the refresh's check).
        if (getAccountDetails() != null && StringUtils.isNotEmpty(getAccountDetails().getLockData()) && !BuildConfig.DEBUG
                && new AccountLock(getAccountDetails().getLockData()).isLocked()) {
            // Debug builds skip this check. A fresh lock object is parsed from the same data to
            // build the dialog.
            showLock(new AccountLock(getAccountDetails().getLockData()));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Queued only when the config names an app event id, which is sent to the worker under the
        // key eventIdExtra.
        if (getConfigInfo() != null && StringUtils.isNotEmpty(getConfigInfo().getAppEventID())) {
            OneTimeWorkRequest bgService = new OneTimeWorkRequest.Builder(BackgroundServiceWorkManager.class).setInputData(new Data.Builder().putString("eventIdExtra",
                    getConfigInfo().getAppEventID()).build()).build();
            // The unique name combined with APPEND queues each start's request after any pending
            // one with the same name, instead of replacing it.
            WorkManagerImpl.getInstance(getApplicationContext()).enqueueUniqueWork("BackgroundService", ExistingWorkPolicy.APPEND,
                    bgService);
        }
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the two running-low levels clear the cache. Other levels, such as
        // TRIM_MEMORY_UI_HIDDEN, only reach the superclass.
        if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            ImageCache.clear();
        } else if (level == ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW) {
            ImageCache.clear();
        }
        super.onTrimMemory(level);
    }

    @Override
    public void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null parent drops the root's XML layout params. Routing through
        // setContentView(View) makes sure the nav container is still added.
        final View contentView = inflater.inflate(layoutResID, null);
        setContentView(contentView);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Stored after the superclass call, so addNavContainer can attach to the new view.
        contentView = view;
        addNavContainer();
    }

    /** A locked account (AccountUpdaterWorkService): the lock's message, then the app's screens close. */
    @Subscribe
    public void onEvent(final AccountLockEvent event) {
        // The bus delivers on the posting thread by default, so the dialog is moved to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showLock(event.getLock());
            }
        });
    }

    /**
     * The dialog cannot be cancelled. OK calls finishAffinity, which closes this activity and the
     * ones below it in the task.
     */
    private void showLock(AccountLock lock) {
        new AlertDialog.Builder(this).setMessage(lock.getMessage()).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finishAffinity();
                    }
                }).show();
    }

    @Subscribe
    public void onEvent(SubscriberExceptionEvent event) {
        Throwable e = event.throwable;
    }

    @Override
    public void setContentView(final View view,
                               final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same bookkeeping as the single-argument overload, so the container is added whichever
        // overload is used.
        contentView = view;
        addNavContainer();
    }

    /**
     * Priority 1 delivers this before default-priority subscribers on the same thread mode. A null
     * account makes the whole event a no-op.
     */
    @Subscribe(priority = 1)
    public void onEvent(final DownloadStatusEvent event) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getAccountDetails() != null) {
                    boolean success = true;
                    // Each known status code sets exactly one downloaded flag to true, and nothing
                    // here ever sets a flag back to false. For example, status 17 marks tasks as
                    // downloaded and then saves, while an unlisted code such as 7 changes nothing
                    // and skips the save.
                    switch (event.getStatus()) {
                        case 4:
                            getAccountDetails().setAttendeesDownloaded(success);
                            break;
                        case 3:
                            getAccountDetails().setAppUserDownloaded(success);
                            break;
                        case 2:
                            getAccountDetails().setPostersDownloaded(success);
                            break;
                        case 5:
                            getAccountDetails().setExhibitorsDownloaded(success);
                            break;
                        case 9:
                            getAccountDetails().setNewsDownloaded(success);
                            break;
                        case 8:
                            getAccountDetails().setConfigInfoDownloaded(success);
                            break;
                        case 1:
                            getAccountDetails().setEventInfoDownloaded(success);
                            break;
                        case 17:
                            getAccountDetails().setTasksDownloaded(success);
                            break;
                        default:
                            success = false;
                    }

                    if (success) {
                        saveAccountInfo();
                    }
                }
            }
        });
    }

    private void saveAccountInfo() {
        try {
            // Saves the conference's account. If an SQLException is thrown, the in-memory flags
            // stay set but are not persisted.
            databaseHelper.getAccountDao().update(getConference().getAccount());
        } catch (SQLException e) {
        }
    }


    @Subscribe(priority = 1)
    public void onEvent(final ScannedValue barcode) {
        // Removing the sticky copy stops the same scan from reaching subscribers that register
        // later.
        EventBus.getDefault().removeStickyEvent(barcode);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TaskDao taskdao = new TaskDao(BaseEventActivity.this);
                // Reads the conference and configInfo fields directly rather than through their
                // getters, so both must already be filled before a scan arrives.
                TaskData taskdata = taskdao.findTask(barcode.getValue(), conference.getEventId());
                // A task is used only if it was found and belongs to the current app event;
                // otherwise label 18 is shown.
                if (taskdata != null && taskdata.getAppEventID().equals(configInfo.getAppEventID())) {
                    // Only tasks without an achievement, or whose achievement status is not true,
                    // go on. Already achieved tasks show label 17.
                    if (taskdata.getAchievement() == null ||
                            !(StringUtils.isTrue(taskdata.getAchievement().getStatus()))) {
                        // The task opens if it has never failed, has no timer, or its cooldown has
                        // passed. For example, failing at 100000 ms, scanning at 160000 ms with
                        // timer 30 gives 60 seconds, which is at least 30, so it opens. The failed
                        // time is compared against elapsedRealtime, so it must be stored on that
                        // clock.
                        if (taskdata.getFailedTime() == null || !StringUtils.isNotEmpty(taskdata.getTimer())
                                || ((SystemClock.elapsedRealtime() - (long)Long.valueOf(taskdata.getFailedTime())) / 1000) >= (Long.valueOf(taskdata.getTimer()))) {
                            // The scanned mark is saved before the display screen starts, so it
                            // persists even if that screen never finishes.
                            taskdata.setScanned("1");
                            taskdao.save(taskdata);
                            Intent i = new Intent(BaseEventActivity.this, TaskDisplayActivity.class);
                            i.putExtra("taskExtra", taskdata);

                            startActivity(i);
                        } else {
                            // Still within the cooldown, so the task's wrong-answer text is shown
                            // instead.
                            Toast.makeText(BaseEventActivity.this, taskdata.getWrongAnswerErrorString(configInfo, getApplicationContext()), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        StringUtils.showMessage(BaseEventActivity.this, new TaskStrings(getConfigInfo().getTasksText()).getLabel(17));
                    }
                } else {
                    StringUtils.showMessage(BaseEventActivity.this, new TaskStrings(getConfigInfo().getTasksText()).getLabel(18));
                }
            }
        });

    }
}
