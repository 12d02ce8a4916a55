/*
 * Exercises the presenter screens, opened through Navigator from a plain activity. Each screen is
 * rebuilt from the captured intent with started(), which drains the main looper. Setup logs in,
 * saves an account role and turns AsyncTasks synchronous. It also stores presentation 101 with
 * presenter 7 and rewrites that presenter's names, bio and organisation. The tests cover the
 * details screen's bio, presentation list, bookmark with its sync and server push, share and
 * add-contact actions. They also cover the bios pager, the search list with and without
 * schedule-code narrowing, and the browse list.
 */
package com.velnevio.mydefaultpname.presenters.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.database.DatabaseHelper;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.presentations.PresentationData;
import com.velnevio.mydefaultpname.presenters.PresenterData;
import com.velnevio.mydefaultpname.presenters.PresenterRepository;
import com.velnevio.mydefaultpname.sync.SyncManager;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import com.j256.ormlite.dao.Dao;

import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Speakers: details (bio, presentations, bookmark + sync, share), bios pager, search and browse lists. */
@RunWith(RobolectricTestRunner.class)
public class PresenterScreensTest {

    /**
     * Runs before each test, so every screen reads the same presenter and presentation.
     */
    @Before
    public void event() throws Exception {
        SampleEvent.loggedIn();
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setRole("1"); // an account's role (the add-contact action reads it)
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        // Drops the application's cached account, so later reads see the saved role.
        EventScribeApplication.clearCachedInfo();
        // AsyncTasks run inline, so screens are filled by the time started() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SampleEvent.presentation("101", "Gene Panels in Practice", "A. Lovelace");
        Dao<PresenterData, String> dao = DatabaseHelper.getHelper(EventScribeApplication.getInstance()).getDaoFor(PresenterData.class);
        if (dao.queryForId("7") == null) SampleEvent.presenter("101", "7", "Ada Lovelace"); // the database outlives a test
        // Reloads the presenter, whether it was just created or left by an earlier test, and
        // overwrites its fields so every test sees the same values.
        PresenterData p = dao.queryForId("7");
        p.fn = "Ada";
        p.ln = "Lovelace";
        p.fulln2 = "Lovelace, Ada";
        // The bio holds markup; the details test expects the shown text with the tags removed.
        p.bio = "Writes <b>notes</b>.";
        p.org = "Analytical Society";
        dao.update(p);
    }

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /** The screen that calls Navigator (an activity, as in the app). */
    private static Activity caller() {
        // A bare, fully set-up activity serves as the caller, because Navigator starts screens
        // from an activity.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Pops the caller's next started intent, asserts it targets the expected class, and builds
     * that screen from it; each call uses up one intent, so calls must follow the order of the
     * Navigator calls.
     */
    private static <T extends Activity> T started(Activity caller, Class<T> type) {
        Intent next = shadowOf(caller).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static RecyclerView.ViewHolder row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        // Raw ints used as measure specs carry mode UNSPECIFIED with sizes 1000 and 2000; the
        // measure and layout passes are needed because findViewHolderForAdapterPosition returns
        // null for rows not laid out.
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void detailsShowBioAndPresentationsAndBookmark() throws Exception {
        // Each test opens its screen from its own new caller, so the started-intent queue holds
        // only that screen.
        Activity caller = caller();
        Navigator.openPresenterDetails(caller, "7");
        PresenterDetailsActivity screen = started(caller, PresenterDetailsActivity.class);
        assertEquals("Ada Lovelace", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("Writes notes.", ((TextView) screen.findViewById(R.id.bio)).getText().toString().trim());
        ListView list = screen.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getCount()); // header + the presentation

        // The bookmark push goes to the StandInServer, which must stay open until the post is
        // seen.
        try (StandInServer server = SampleEvent.server()) {
            ((ViewGroup) screen.findViewById(R.id.secondary_menu_icons)).getChildAt(0).performClick();
            // A fresh repository reads the stored presenter, so the bookmark is checked as saved.
            assertEquals(true, new PresenterRepository(screen, screen.getConference()).getPresenterById("7").isBookmarked());
            // One sync entry is queued for presenter 7.
            assertEquals(1, new SyncManager(screen, screen.getConference()).getSyncData("PresenterData", "7").size());
            List<String> pushed = null;
            // The push is sent off the test thread, so the server is polled every 100 ms up to 100
            // times, at most about 10 seconds, until a post arrives.
            for (int i = 0; i < 100 && (pushed == null || pushed.isEmpty()); i++) {
                Thread.sleep(100);
                pushed = server.posted("www.conference-portal.example", "/app/planner/FavPush2016-02.asp");
            }
            // The message passed is the list of posts, so a failure shows what the server
            // received; the body must name presenter 7 with isScheduled=1.
            assertTrue(String.valueOf(pushed), pushed.get(0).contains("presenterID=7") && pushed.get(0).contains("isScheduled=1"));
        }

        // Position 1 is the presentation, because position 0 is the list header.
        list.performItemClick(null, 1, 0);
        assertEquals("101", shadowOf(screen).getNextStartedActivity().getStringExtra("presentationID"));

        shadowOf(screen).clickMenuItem(R.id.share);
        // Share opens the sharing screen, identified here by class name.
        assertEquals("com.velnevio.mydefaultpname.bitly.ShareableActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ((ViewGroup) screen.findViewById(R.id.secondary_menu_icons)).getChildAt(1).performClick(); // add contact
        // The toast text confirms the add-contact action ran; it relies on the role saved in
        // setup.
        assertEquals("Contact Added", ShadowToast.getTextOfLatestToast());
        // The contact flag is read back from storage.
        assertEquals(true, new PresenterRepository(screen, screen.getConference()).getPresenterById("7").hasBeenAddedToContacts());
    }

    @Test
    public void biosPagerShowsSpeaker() throws Exception {
        Activity caller = caller();
        // The bios pager is opened by presentation id and shows that presentation's presenter.
        Navigator.openPresentationBios(caller, "101");
        PresentationSpeakerBiosActivity screen = started(caller, PresentationSpeakerBiosActivity.class);
        assertEquals("Ada Lovelace", ((TextView) screen.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void searchListsSpeakerAndOpensTheirPresentations() throws Exception {
        Activity caller = caller();
        // With a null map the search lists all presenters, so row 0 is presenter 7.
        Navigator.openPresenterSearchWithOptionalMap(caller, null);
        PresenterSearchActivity screen = started(caller, PresenterSearchActivity.class);
        row(screen, 0).itemView.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals("7", next.getBundleExtra("bundle").getString("presenterId"));
        // A presenter row opens a search with option 8 for that presenter's id.
        assertEquals(8, next.getBundleExtra("bundle").getInt("searchOption"));
    }

    @Test
    public void searchNarrowedByScheduleCodes() throws Exception {
        Dao<PresentationData, String> dao = DatabaseHelper.getHelper(EventScribeApplication.getInstance()).getDaoFor(PresentationData.class);
        PresentationData presentation = dao.queryForId("101");
        // Gives presentation 101 schedule code W1 so the search can be narrowed by it.
        presentation.setScheduleCode2("W1");
        dao.update(presentation);
        Activity caller = caller();
        HashMap<String, String> codes = new HashMap<>();
        // Several codes are joined with "@@@"; W1 matches presentation 101, so its presenter is
        // listed.
        codes.put("scheduleCode2", "W1@@@W2");
        Navigator.openPresenterSearchWithMap(caller, codes);
        assertEquals(1, ((RecyclerView) started(caller, PresenterSearchActivity.class).findViewById(R.id.recycler_list)).getAdapter().getItemCount());
        // W3 matches no presentation, so no presenter is listed.
        codes.put("scheduleCode2", "W3");
        Navigator.openPresenterSearchWithMap(caller, codes);
        assertEquals(0, ((RecyclerView) started(caller, PresenterSearchActivity.class).findViewById(R.id.recycler_list)).getAdapter().getItemCount());
    }

    @Test
    public void browseListsSpeakers() throws Exception {
        Activity caller = caller();
        Navigator.openSpeakerBrowse(caller);
        // The raw BrowsePresentationSpeakersActivity class is passed, so the screen's type is
        // wildcarded.
        BrowsePresentationSpeakersActivity<?> screen = started(caller, BrowsePresentationSpeakersActivity.class);
        // Browse rows show fulln2, the last-name-first form set in setup.
        assertEquals("Lovelace, Ada", ((TextView) row(screen, 0).itemView.findViewById(R.id.title)).getText().toString());
    }
}
