package com.velnevio.mydefaultpname;

import android.content.Context;

import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presentations.PresentationManager;

import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.schedules.ScheduleData;

import java.sql.SQLException;

import org.robolectric.RuntimeEnvironment;

/** The sample event 8136 (client 56) loaded and logged in, as the app holds it: stored rows, prefs, cached statics. */
public final class SampleEvent {

    public static Conference load() {
        Context ctx = RuntimeEnvironment.getApplication();
        AccountDetails account = new AccountDetails();
        account.setAppEventID("8136");
        account.setAppClientID("56");
        account.setAccountID("1001");
        account.setAccountKey("k1001");
        account.setAccountAccessLevel("Premium");
        account.setAccountFirstName("Ada");
        account.setAccountLastName("Byron");
        account.setAccountEmail("ada@example.org");
        account.setEventInfoDownloaded(true);
        new AccountDao(ctx).save(account);
        AppInfo app = new AppInfo();
        app.setEventID("8136");
        app.setClientID("56");
        app.setServerUrl("https://www.conference-portal.example");
        new AppInfoDao(ctx).save(app);
        ConfigInfo config = new ConfigInfo();
        config.setAppEventID("8136");
        config.setAppClientID("56");
        config.setEventName("Sample Conference 2018");
        config.setNavBgColor("#1E3C78");
        config.setNavFgColor("#FFFFFF");
        config.setLabelPresentationTitles("Presentations");
        config.setLabelPosterTitle("Posters");
        config.setSlideAccessLevel("Basic");
        config.setSlideFmt("3");
        config.setSlideURL("https://www.conference-portal.example/upload/app/8136/slides/");
        config.setEventJson("{}");
        config.setPresentationJson("[{\"action\":3,\"heading\":\"Bookmark\"}]");
        new ConfigInfoRepository(ctx).save(config);
        StringUtils.savePreference("loadedEventID", "8136");
        StringUtils.savePreference("loadedClientID", "56");
        EventScribeApplication.setAccountDetails(account);
        EventScribeApplication.setAppInfo(app);
        EventScribeApplication.setConfigInfo(config);
        return Conference.getConference("8136");
    }

    /** Stores a presentation of the event's schedule ("P"). */
    public static PresentationData presentation(Conference conference, String id, String title, String authors) {
        PresentationData data = new PresentationData();
        data.setAppEventID("8136");
        data.setAppClientID("56");
        data.setId(id);
        data.setTitle(title);
        data.setTitleSorting(title);
        data.setPresentationAuthors(authors);
        data.setScheduleCode("P");
        data.setButtons("3,0,0,0,0");
        new PresentationManager(RuntimeEnvironment.getApplication(), conference).save(data);
        return data;
    }

    /** Stores a presenter and the schedule row that links them to a presentation. */
    public static void presenter(String presentationId, String presenterId, String fullName) throws SQLException {
        DatabaseHelper db = DatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
        PresenterData presenter = new PresenterData();
        presenter.setId(presenterId);
        presenter.fulln = fullName;
        presenter.setAppEventID("8136");
        presenter.setAppClientID("56");
        db.getDaoFor(PresenterData.class).create(presenter);
        ScheduleData schedule = new ScheduleData();
        schedule.setId(presentationId + "-" + presenterId);
        schedule.setPID(presentationId);
        schedule.setSID(presenterId);
        schedule.setO("1");
        schedule.setAppEventID("8136");
        schedule.setAppClientID("56");
        db.getDaoFor(ScheduleData.class).create(schedule);
    }
}
