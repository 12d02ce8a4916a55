/*
 * Application object that builds the Dagger graph, exposes itself and the injected HTTP client
 * through static getters, and lazily loads per-event records (account, app, config, container,
 * settings) into static caches. Each cached getter uses double-checked locking on the class: it
 * reads the volatile field once without a lock and again inside it, so only one thread runs the
 * database query. The account, app and config lookups filter on the loadedClientID and
 * loadedEventID preferences as they stand at first access. After those preferences change,
 * clearCachedInfo must run before the next getter will reload. Every lazy getter uses instance,
 * which is set in onCreate.
 */
package com.velnevio.mydefaultpname;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.work.ExistingWorkPolicy;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.container.ContainerDatabase;
import com.velnevio.mydefaultpname.container.ContainerInfo;
import com.velnevio.mydefaultpname.database.BaseDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.di.AppComponent;
import com.velnevio.mydefaultpname.di.DaggerAppComponent;
import com.velnevio.mydefaultpname.janus.CountyStatesDownloadWorkService;
import com.velnevio.mydefaultpname.listeners.ActivityLifecycleListener;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

import dagger.android.support.DaggerApplication;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

public class EventScribeApplication extends DaggerApplication implements androidx.work.Configuration.Provider {

    /**
     * Copied from the injected client in onCreate; getHttpClient returns null until then.
     */
    static OkHttpClient httpClient;
    private static volatile AccountDetails accountDetails = null;
    private static volatile AppInfo appInfo;
    private static volatile ConfigInfo configInfo;
    private static volatile ContainerInfo containerInfo = null;
    /**
     * Set in onCreate and used as the Context for every lazy database load, so no cached getter
     * can run before the application is created.
     */
    private static EventScribeApplication instance;
    private static volatile SettingsInfo settingsInfo = null;

    @Inject
    OkHttpClient injectedHttpClient;

    /**
     * Nulls all five caches without locking; each getter then reloads on its next call and reads
     * the current preferences.
     */
    public static void clearCachedInfo() {
        configInfo = null;
        appInfo = null;
        containerInfo = null;
        accountDetails = null;
        settingsInfo = null;
    }

    public static AccountDetails getAccountDetails() {
        if (accountDetails == null) {
            synchronized (EventScribeApplication.class) {
                if (accountDetails == null) {
                    // Filtered on appClientID and appEventID; getAppInfo filters the same two
                    // preferences under the keys clientID and eventID.
                    BaseDao<AccountDetails, Integer> dao = new AccountDao(instance);
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("appClientID", StringUtils.getPreference("loadedClientID"));
                    queryParams.put("appEventID", StringUtils.getPreference("loadedEventID"));
                    // If findFirst returns null, the field stays null and the next call runs the
                    // query again.
                    accountDetails = dao.findFirst(queryParams);
                }
            }
        }
        return accountDetails;
    }

    /** The sections the loaded event offers, from its config. */
    public static AppFeatures getAppFeatures() {
        // A new AppFeatures wraps the cached config on each call, so it follows setConfigInfo or
        // clearCachedInfo straight away.
        return new AppFeatures(getConfigInfo());
    }

    public static AppInfo getAppInfo() {
        if (appInfo == null) {
            synchronized (EventScribeApplication.class) {
                if (appInfo == null) {
                    BaseDao<AppInfo, Integer> dao = new AppInfoDao(instance);
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("clientID", StringUtils.getPreference("loadedClientID"));
                    queryParams.put("eventID", StringUtils.getPreference("loadedEventID"));
                    appInfo = dao.findFirst(queryParams);
                }
            }
        }
        return appInfo;
    }

    public static ConfigInfo getConfigInfo() {
        if (configInfo == null) {
            synchronized (EventScribeApplication.class) {
                if (configInfo == null) {
                    BaseDao<ConfigInfo, Integer> dao = new ConfigInfoRepository(instance);
                    QueryParams queryParams = new QueryParams();
                    queryParams.put("appClientID", StringUtils.getPreference("loadedClientID"));
                    queryParams.put("appEventID", StringUtils.getPreference("loadedEventID"));
                    configInfo = dao.findFirst(queryParams);
                }
            }
        }
        return configInfo;
    }

    public static ContainerInfo getContainerInfo() {
        if (containerInfo == null) {
            synchronized (EventScribeApplication.class) {
                if (containerInfo == null) {
                    // Unlike the other cached loads, the container lookup passes no query
                    // parameters, so it does not depend on the loaded client or event.
                    containerInfo = new ContainerDatabase(instance).findFirst(new QueryParams());
                }
            }
        }
        return containerInfo;
    }

    public static OkHttpClient getHttpClient() {
        return httpClient;
    }

    public static EventScribeApplication getInstance() {
        return instance;
    }

    public static SettingsInfo getSettingsInfo() {
        if (settingsInfo == null) {
            synchronized (EventScribeApplication.class) {
                if (settingsInfo == null) {
                    // Settings come from EventHelper rather than from a DAO query.
                    settingsInfo = EventHelper.getSettingsInfo(instance);
                }
            }
        }
        return settingsInfo;
    }

    /**
     * Writes under the class lock, so it cannot interleave with the check-and-load in
     * getAccountDetails; the other setters write their volatile fields directly.
     */
    public static void setAccountDetails(AccountDetails details) {
        synchronized (EventScribeApplication.class) {
            accountDetails = details;
        }
    }

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }

    public static void setConfigInfo(ConfigInfo info) {
        configInfo = info;
    }

    public static void setSettingsInfo(SettingsInfo info) {
        settingsInfo = info;
    }

    // WorkManager configuration
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        androidx.work.Configuration.Builder builder = new androidx.work.Configuration.Builder();
        // Level 6 is android.util.Log.ERROR, so WorkManager logs only errors and above.
        builder.setMinimumLoggingLevel(6);
        return builder.build();
    }

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    protected dagger.android.AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the component around this application and injects it, which fills
        // injectedHttpClient; DaggerApplication calls this during super.onCreate.
        AppComponent.Builder builder = DaggerAppComponent.builder();
        builder.setApplication(this);
        AppComponent component = builder.build();
        ((DaggerAppComponent) component).inject(this);
        return component;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come after super.onCreate, because injection happens there; before that,
        // injectedHttpClient is still null.
        httpClient = this.injectedHttpClient;
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence string = getString(R.string.channel_name);
            // The channel id "default" matches the id GcmIntentService sets on its notifications,
            // and 3 is IMPORTANCE_DEFAULT. Channels exist only from API 26 (O), hence the version
            // check.
            NotificationChannel notificationChannel = new NotificationChannel("default", string, 3);
            notificationChannel.setDescription(getString(R.string.channel_description));
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(notificationChannel);
        }
        androidx.work.OneTimeWorkRequest request = new androidx.work.OneTimeWorkRequest.Builder(CountyStatesDownloadWorkService.class).build();
        // Because of the unique name with REPLACE, each app start cancels any pending request
        // under this name and enqueues a fresh one, so at most one is queued.
        androidx.work.impl.WorkManagerImpl.getInstance(this).enqueueUniqueWork("CountryStatesWork", ExistingWorkPolicy.REPLACE, request);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
