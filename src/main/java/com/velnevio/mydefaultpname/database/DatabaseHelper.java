/*
 * Gives the whole app one helper, made lazily by getHelper and kept for the life of the process.
 * Two paths make tables and share the tablesChecked set: onCreate, which onUpgrade simply reruns,
 * and getDaoFor, which runs before any Dao is handed out. getDao is overridden to send ORMLite's
 * own lookups through that same check, and prepareDatabase opens the file early.
 */
package com.velnevio.mydefaultpname.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's one SQLite database. Every table class is created in onCreate; a class that is not on
 * the list gets its table on the first getDaoFor, so a DAO never meets a missing table.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    private static final String DATABASE_NAME = "eventscribe.db";
    /**
     * Raising it makes SQLite call onUpgrade, which only adds missing tables; tables that already
     * exist keep their old columns.
     */
    private static final int DATABASE_VERSION = 1;

    /** Table classes, by name: created in onCreate when the class is part of the build. */
    private static final String[] TABLE_CLASSES = {
            "account.AccountDetails", "apps.AppInfo", "config.ConfigInfo", "settings.SettingsInfo",
            "container.ContainerInfo", "janus.apps.JanusAppData", "janus.JanusEventId", "janus.JanusJson",
            "janus.JanusLabel", "background.BackgroundLog", "adview.AdView", "posters.PosterData",
            "presentations.PresentationData", "presentations.slides.SlidePresentationData",
            "presentations.slides.NotesData", "coords.CoordsData", "presenters.PresenterData",
            "schedules.ScheduleData", "sessions.SessionData", "tracks.TrackData", "tasks.TaskData",
            "messages.MessageData", "meeting.MeetingData", "documents.DocumentData", "pages.PageData",
            "photos.PhotoData", "booths.BoothData", "booths.speakers.BoothSpeakerData",
            "booths.hub.ExpoScheduleData", "booths.notes.ExhibitorNotesData", "attendees.AttendeeData",
            "appusers.AppUser", "whoswho.WhoData", "home.HomeScreenGrid", "home.HomeScreenWidget",
            "home.HomeScreenIcon", "tiles.TileRow", "tiles.Subwidget", "tiles.stickybanner.StickyBanners",
            "tiles.stickybanner.StickyBanner", "tiles.sponsors.SponsorScreen", "tiles.sponsors.SponsorScreenWidget",
            "tiles.sponsors.SponsorScreenProgress", "tiles.sponsors.SponsorScreenImageSet", "news.NewsData",
            "maps.MapData", "reporting.TimeSaver", "sync.SyncData", "sync.SyncFile"};

    /**
     * Guarded by getHelper's class lock and never reset, so every caller shares one helper.
     */
    private static DatabaseHelper helper;

    /**
     * Classes whose table already exists in this process. Two threads may both miss and both call
     * createTable, which does no harm because it only creates a table when it is absent.
     */
    private final Set<Class<?>> tablesChecked = Collections.synchronizedSet(new HashSet<Class<?>>());

    /**
     * Private, so getHelper is the only way to get an instance.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static synchronized DatabaseHelper getHelper(Context context) {
        // Only the first call's context is used, and only its application context, so the
        // singleton holds no Activity.
        if (helper == null) {
            helper = new DatabaseHelper(context.getApplicationContext());
        }
        return helper;
    }

    /** Opens the database, so onCreate has made the tables before the first download writes. */
    public static void prepareDatabase(Context context) {
        getHelper(context).getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        for (String name : TABLE_CLASSES) {
            Class<?> table;
            try {
                // Loaded by name so the list may name classes that are not in the build.
                table = Class.forName("com.velnevio.mydefaultpname." + name);
            } catch (ClassNotFoundException e) {
                continue;
            }
            createTable(connectionSource, table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Reruns table creation: new classes get tables, while existing tables and their rows are
        // left alone.
        onCreate(database, connectionSource);
    }

    private void createTable(ConnectionSource connectionSource, Class<?> table) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, table);
            tablesChecked.add(table);
        } catch (SQLException e) {
            // Unchecked, so a table that cannot be made stops onCreate or getDaoFor at once
            // instead of leaving a Dao without a table.
            throw new RuntimeException("Could not create table for " + table.getName(), e);
        }
    }

    /** The DAO of a table class; its table is created first if it does not exist yet. */
    public <D extends Dao<T, ?>, T> D getDaoFor(Class<T> clazz) {
        // Example: the first getDaoFor(CourseData.class), a class not on the list, misses the set,
        // creates the table and records it; later calls go straight to the Dao.
        if (!tablesChecked.contains(clazz)) {
            createTable(getConnectionSource(), clazz);
        }
        try {
            // super.getDao is required here: this class's getDao calls getDaoFor, so calling it
            // would recurse without end.
            return super.getDao(clazz);
        } catch (SQLException e) {
            throw new RuntimeException("Could not create dao for " + clazz.getName(), e);
        }
    }

    /** ORMLite's getDao, without the checked exception: see getDaoFor. */
    @Override
    public <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
        return getDaoFor(clazz);
    }

    public Dao<AccountDetails, Integer> getAccountDao() {
        return getDaoFor(AccountDetails.class);
    }

    public Dao<ConfigInfo, Integer> getConfigInfoDao() {
        return getDaoFor(ConfigInfo.class);
    }
}
