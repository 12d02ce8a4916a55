/*
 * Runs shared behaviour for delegates that activities forward their lifecycle to. On create it
 * registers with the default EventBus and enqueues a one-time internet-check work request. It
 * lazily loads app info, account details, config info and settings from the ORM database, filtered
 * by the client and event IDs saved as preferences. It then caches them and a Conference built
 * from them for its whole lifetime. refreshBanner stamps the resume time that reportElapsedTime
 * subtracts when it sends timing to a queue service. Bus handlers for no-internet and
 * config-changed events hop to the UI thread and call the subclass hooks.
 */
package com.velnevio.mydefaultpname.activities.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.impl.WorkManagerImpl;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.event.ConfigChangedEvent2;
import com.velnevio.mydefaultpname.event.NoInternetEvent;
import com.velnevio.mydefaultpname.images.ImageLoader;
import com.velnevio.mydefaultpname.images.ImageLoaderFactory;
import com.velnevio.mydefaultpname.service.CheckInternetWorkService;
import com.velnevio.mydefaultpname.service.QueueService;
import com.velnevio.mydefaultpname.settings.SettingsInfo;
import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;

import java.sql.SQLException;

public abstract class AbstractActivityDelegate implements ActivityDelegate {

  /**
   * Simple name of the runtime subclass, such as CreateAccountDelegate, sent as the activity name
   * in reportElapsedTime.
   */
  protected final String activityName = getClass().getSimpleName();

  protected Activity activity = null;
  protected boolean hasBanner = false;
  protected ImageLoader imageLoader = null;
  /**
   * elapsedRealtime captured by refreshBanner; it is 0 until then, so a report made earlier
   * carries the full elapsedRealtime.
   */
  protected long lastResumeTime;

  public AbstractActivityDelegate(Activity activity) {
    this.activity = activity;
    this.imageLoader = ImageLoaderFactory.create(0);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Registers this object, including any @Subscribe methods a subclass adds, so the bus handlers
    // below fire. EventBus throws if the same object is registered twice, so onCreate must run
    // once per instance.
    EventBus.getDefault()
        .register(this);
    // Start the check for internet connectivity
    scheduleInternetCheck();
  }

  /**
   * The work is unique under the name "CheckInternet" with REPLACE, so a repeated call, such as a
   * retry tap, replaces the pending check rather than queuing a second one.
   */
  protected void scheduleInternetCheck() {
    OneTimeWorkRequest test =
        new OneTimeWorkRequest.Builder(CheckInternetWorkService.class).build();

    WorkManagerImpl.getInstance(activity)
        .enqueueUniqueWork("CheckInternet",
            ExistingWorkPolicy.REPLACE,
            test);
  }

  @Override
  public void onPause() {
  }

  /**
   * Clears the activity reference; the banner, timing, error and bus handler code all dereference
   * activity, so none of it may run afterwards.
   */
  public void detach() {
    activity = null;
  }

  @Override
  public void reportElapsedTime() {
    if (getConference() != null) {
      Conference conference = getConference();
      // Time since the last refreshBanner, for example resumed at 10,000 ms and reported at 25,000
      // ms gives 15,000.
      long elapsed = SystemClock.elapsedRealtime() - lastResumeTime;
      Intent i = new Intent(activity, QueueService.class);
      i.putExtra("activityName", activityName);
      i.putExtra("elapseTime", elapsed);
      i.putExtra("serviceableExtra", 3);
      i.putExtra("eventId", conference.getEventId());
      i.putExtra("clientId", conference.getClientId());

      activity.startService(i);
    }
  }

  /**
   * Loads the banner for the current orientation and records the resume time.
   */
  @Override
  public void refreshBanner() {
    // Only subclasses that set hasBanner load a banner; the landscape or portrait image is chosen
    // from the current configuration each call.
    if (hasBanner) {
      activity.findViewById(R.id.banner);
      AppInfo ai = getAppInfo();
      if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        // show land
        imageLoader.displayImage(
            activity.findViewById(R.id.banner),
            ai.getLandBanner());
      } else {
        //show portrait
        imageLoader.displayImage(
            activity.findViewById(R.id.banner),
            ai.getPortBanner());
      }
    }
    // Set whether or not a banner exists, so every delegate's elapsed time counts from here.
    lastResumeTime = SystemClock.elapsedRealtime();
  }

  public void showDatabaseError() {
    // Posted to the UI thread so it can be called from any thread; the activity is finished after
    // the toast so the screen is not left without its data.
    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        Toast.makeText(activity,
            "Error accessing database.", Toast.LENGTH_LONG).show();
        activity.finish();
      }
    });
  }

  /*
   * Cached Data.
   */
  private AppInfo appInfo = null;
  /**
   * Each cached value is loaded at most once per delegate and never reset, so later changes to the
   * stored client or event IDs are not picked up by this instance.
   */
  private Conference conference = null;
  private SettingsInfo settings = null;
  private AccountDetails accountDetails = null;
  private DatabaseHelper databaseHelper = null;
  private ConfigInfo configInfo = null;

  protected AppInfo getAppInfo() {
    // If loadAppInfo returns null (no row or a SQL error), nothing is cached and the query runs
    // again on the next call.
    if (appInfo == null) {
      appInfo = loadAppInfo();
    }
    return appInfo;
  }

  protected Conference getConference() {
    // Builds the Conference once. Account and config rows are matched on appClientID and
    // appEventID against the saved preferences. A SQLException is only printed, leaving that part
    // null, and the Conference is still built and cached with it, so it is not retried.
    if (conference == null) {
      if (accountDetails == null) {
        try {
          Dao<AccountDetails, Integer> accountDao = getDatabaseHelper().getAccountDao();
          QueryBuilder<AccountDetails, Integer> qb = accountDao.queryBuilder();
          qb.where()
              .eq("appClientID",
                  StringUtils.getPreference("loadedClientID"))
              .and()
              .eq("appEventID",
                  StringUtils.getPreference("loadedEventID"));
          accountDetails = accountDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }

      AccountDetails ad = accountDetails;

      if (configInfo == null) {
        try {
          Dao<ConfigInfo, Integer> configDao = getDatabaseHelper().getConfigInfoDao();
          QueryBuilder<ConfigInfo, Integer> qb = configDao.queryBuilder();
          qb.where()
              .eq("appClientID",
                  StringUtils.getPreference("loadedClientID"))
              .and()
              .eq("appEventID",
                  StringUtils.getPreference("loadedEventID"));
          configInfo = configDao.queryForFirst(qb.prepare());
        } catch (SQLException e) {
          e.printStackTrace();
        }
      }

      ConfigInfo ci = configInfo;

      AppInfo ai = getAppInfo();

      if (settings == null) {
        settings = EventHelper.getSettingsInfo(activity);
      }

      SettingsInfo si = settings;

      conference = new Conference(ad,
          ci,
          ai,
          si);
    }
    return conference;
  }

  protected DatabaseHelper getDatabaseHelper() {
    if (databaseHelper == null) {
      databaseHelper = DatabaseHelper.getHelper(activity);
    }
    return databaseHelper;
  }

  /**
   * Called on the UI thread by the ConfigChangedEvent2 handler.
   */
  protected abstract void refreshLabels();

  /**
   * Called on the UI thread by the NoInternetEvent handler.
   */
  protected abstract void showNoInternet();

  /**
   * Loads an AppInfo object from the database for the loaded clientID and eventID.
   */
  protected AppInfo loadAppInfo() {
    AppInfo out = null;
    try {
      Dao<AppInfo, String> appInfoDao = getDatabaseHelper().getDaoFor(AppInfo.class);
      QueryBuilder<AppInfo, String> qb = appInfoDao.queryBuilder();
      // This table is matched on clientID and eventID, not the appClientID and appEventID columns
      // used for accounts and config.
      qb.where()
          .eq("clientID", StringUtils.getPreference("loadedClientID"))
          .and()
          .eq("eventID", StringUtils.getPreference("loadedEventID"));
      out = appInfoDao.queryForFirst(qb.prepare());
    } catch (SQLException e) {
      // On failure the error toast finishes the activity and null is returned.
      showDatabaseError();
    }
    return out;
  }

  @Subscribe
  public void onEvent(SubscriberExceptionEvent failureEvent) {
    //just swallow the error
    Throwable error = failureEvent.throwable;
  }

  @Subscribe(priority = 1)
  public void onEvent(NoInternetEvent e) {
    EventBus b = EventBus.getDefault();
    b.cancelEventDelivery(e);

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        showNoInternet();
      }
    });
  }

  @Subscribe(priority = 1)
  public void onEvent(ConfigChangedEvent2 w) {
    EventBus b = EventBus.getDefault();
    b.cancelEventDelivery(w);

    activity.runOnUiThread(new Runnable() {
      @Override
      public void run() {
        refreshLabels();
      }
    });
  }

}
