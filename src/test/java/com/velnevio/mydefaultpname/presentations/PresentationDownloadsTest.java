/*
 * Checks what feed downloads leave in the database for event 8136. Feed 1 stores the presentations
 * and their presenters. Feeds 1 and 6 together fill schedule, session, track and course rows and
 * the presentations' author lines. SlideDownloadTask, run directly against the StandInServer,
 * stores per-speaker slide counts. It also fills in a presentation's slide count when the stored
 * count is "0".
 */
package com.velnevio.mydefaultpname.presentations;

import static org.junit.Assert.assertEquals;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.courses.CourseData;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.presentations.slides.SlideDownloadTask;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.schedules.ScheduleData;
import com.velnevio.mydefaultpname.sessions.SessionData;
import com.velnevio.mydefaultpname.tracks.TrackData;
import com.velnevio.stubs.StandInServer;
import com.j256.ormlite.dao.Dao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sample event's presentations (type 1, with their presenters), schedule (type 6) and a presentation's slide data, as downloaded. */
@RunWith(RobolectricTestRunner.class)
public class PresentationDownloadsTest {

    @After
    public void forget() throws Exception {
        // Clears the downloaded event so each test downloads into an empty store.
        SampleEvent.forget();
    }

    @Test
    public void presentationsWithPresenters() throws Exception {
        SampleEvent.loggedIn();
        // Feed 1 alone: presentations with their presenters, no schedule.
        SampleEvent.downloaded(1);
        // The conference is looked up by the event id that the downloads stored under.
        Conference conference = Conference.getConference("8136");
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), conference);
        // The sample presentation feed holds 2 presentations.
        assertEquals(2, store.getAll().size());
        PresentationData data = store.getPresentation("101").getPresentationData();
        assertEquals("Gene Panels in Practice", data.getTitle());
        assertEquals("Hall A", data.getRoom());
        PresenterRepository presenters = new PresenterRepository(EventScribeApplication.getInstance(), conference);
        // Presenters arrive with feed 1, so they can be read by id without a separate download.
        assertEquals("Ada Lovelace", presenters.getPresenterById("7").getPresenterData().getFulln());
        assertEquals("Difference Clinic", presenters.getPresenterById("8").getPresenterData().getOrg());
    }

    @Test
    public void scheduleJoinsPresentersSessionsTracksCourses() throws Exception {
        SampleEvent.loggedIn();
        // Feed 6 depends on feed 1's rows being present, which is why both run here and in that
        // order.
        SampleEvent.downloaded(1, 6); // as PresentationDownloaderService runs them
        DatabaseHelper db = DatabaseHelper.getHelper(EventScribeApplication.getInstance());
        // These are ORMLite DAOs keyed by String ids, so queryForId takes the row key as text.
        Dao<ScheduleData, String> schedules = db.getDaoFor(ScheduleData.class);
        Dao<TrackData, String> tracks = db.getDaoFor(TrackData.class);
        Dao<CourseData, String> courses = db.getDaoFor(CourseData.class);
        // The schedule row key joins presentation 101 and presenter 7, and the row records
        // presenter "7".
        assertEquals("7", schedules.queryForId("101-7").getSchedulePresenterID());
        assertEquals(2, db.getDaoFor(SessionData.class).queryForAll().size());
        // trackName is read as a field; the track row with key T1 was stored by the schedule
        // download.
        assertEquals("Genomics", tracks.queryForId("T1").trackName);
        assertEquals("Family Counselling", courses.queryForId("C2").getCN());
        Conference conference = Conference.getConference("8136");
        // Presentation 102's author line comes from the schedule join with its presenter.
        assertEquals("Charles Babbage", new PresentationManager(EventScribeApplication.getInstance(), conference)
                .getPresentation("102").getPresentationData().getAuthorsDisplay());
    }

    /** The presentation page's slide data (PresentationDisplayActivity's PresenterInfoTask runs SlideDownloadTask). */
    @Test
    public void slideFeedStoresSpeakerSlides() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.downloaded(1);
        Conference conference = Conference.getConference("8136");
        try (StandInServer server = SampleEvent.server()) {
            // Calling run() instead of starting the task keeps the download on the test thread, so
            // its rows are stored before the block ends.
            new SlideDownloadTask(conference, "5001").run();
        }
        PresentationData data = new PresentationManager(EventScribeApplication.getInstance(), conference).getPresentation("101").getPresentationData();
        // Speaker 7001 of presentation 101 gets 2 slides from the slide feed.
        assertEquals(2, data.getSlideSpeakerDataForSpeaker(7001).getSlideCount());
    }

    /** A presentation the presentation feed gave no slide count gets the slide feed's count. */
    @Test
    public void slideFeedStoresPresentationSlideCount() throws Exception {
        SampleEvent.loggedIn();
        SampleEvent.downloaded(1);
        Conference conference = Conference.getConference("8136");
        PresentationManager store = new PresentationManager(EventScribeApplication.getInstance(), conference);
        PresentationData stored = store.getPresentation("101").getPresentationData();
        // Sets the stored count to "0" and saves it, to model a presentation whose feed row had no
        // slide count.
        stored.setSlideCount("0");
        store.save(stored);
        try (StandInServer server = SampleEvent.server()) {
            new SlideDownloadTask(conference, "5001").run();
        }
        // After the slide feed runs, the stored "0" is replaced by the feed's count, "2".
        assertEquals("2", store.getPresentation("101").getPresentationData().getSlideCount());
    }
}
