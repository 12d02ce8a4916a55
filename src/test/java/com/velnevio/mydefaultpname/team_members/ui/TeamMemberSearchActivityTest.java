/*
 * Tests the team-member screens on data downloaded from the sample feed. downloadedFor signs in
 * and stores the given account role. It clears the app's cached info and runs the type 30
 * retrieval against SampleEvent's server, which must set the teamMembersDownloaded flag. One test
 * opens a member page under role 5 and expects hidden phone fields and no menu icons. The other,
 * under role 3, filters the list by type tags, opens member 41, checks the phone and bookmarks the
 * member. It then polls the server for the planner push.
 */
package com.velnevio.mydefaultpname.team_members.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.account.AccountDao;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.service.RetrieveData;
import com.velnevio.mydefaultpname.documents2.Navigator;
import com.velnevio.mydefaultpname.team_members.TeamMemberManager;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Team members downloaded from the feed list by organisation with a type footer; a member's page shows phones to the configured role, and its bookmark is pushed to the planner. */
@RunWith(RobolectricTestRunner.class)
public class TeamMemberSearchActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    /**
     * Raw 1000 and 2000 have zero mode bits, which is MeasureSpec.UNSPECIFIED, so they are only
     * size hints. Laying out to 1000 by 2000 then creates the rows, so children and view holders
     * exist.
     */
    private static RecyclerView laidOut(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        list.measure(1000, 2000);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    /** The sample event, signed in with the role, and the sample team-member feed downloaded (type 30, as RetrieveEventInfoWorkService starts it). */
    private static void downloadedFor(String role) throws Exception {
        SampleEvent.loggedIn();
        // The role is changed, saved through AccountDao, and the cached info cleared before any
        // screen reads it.
        AccountDetails account = EventScribeApplication.getAccountDetails();
        account.setRole(role);
        new AccountDao(EventScribeApplication.getInstance()).save(account);
        EventScribeApplication.clearCachedInfo();
        try (StandInServer server = SampleEvent.server()) {
            // startDataRetrieval only starts the service; the captured intent is handled here
            // while the server is open.
            Navigator.startDataRetrieval("8136", 30);
            Robolectric.buildIntentService(RetrieveData.class, shadowOf(EventScribeApplication.getInstance()).getNextStartedService()).create().handleIntent();
        }
        // The flag, keyed by name and event ID, is set once the download has finished.
        assertTrue(StringUtils.isFlagSet("teamMembersDownloaded", "8136"));
    }

    @Test
    public void otherRolesSeeNoPhonesNorMenu() throws Exception {
        downloadedFor("5");
        Intent open = new Intent(EventScribeApplication.getInstance(), TeamMemberDetailsActivity.class).putExtra("teamMemberId", "41");
        TeamMemberDetailsActivity page = Robolectric.buildActivity(TeamMemberDetailsActivity.class, open).setup().get();
        // A hidden phone field has zero height rather than being removed.
        assertEquals(0, page.findViewById(R.id.cell_phone_txt).getLayoutParams().height);
        assertEquals(0, page.findViewById(R.id.office_phone_txt).getLayoutParams().height);
        // Role 5 gets no tertiary menu icons, so there is no bookmark button.
        assertEquals(0, ((ViewGroup) page.findViewById(R.id.tertiary_menu_icons)).getChildCount());
    }

    @Test
    public void downloadedListTypeFilterAndMemberPage() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // the list's filter tasks run at once
        downloadedFor("3"); // a boost team-member (phone) role in the sample config
        // The feed holds two members.
        assertEquals(2, new TeamMemberManager(EventScribeApplication.getInstance()).query(new QueryParams()).size());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Navigator.openTeamMemberSearch(caller);
        TeamMemberSearchActivity search = Robolectric.buildActivity(TeamMemberSearchActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Both members show before any type filter is chosen.
        assertEquals(2, laidOut(search).getAdapter().getItemCount());
        // Footer buttons are found by their tags. "Volunteer" leaves one member, and "All" brings
        // back both.
        search.getWindow().getDecorView().findViewWithTag("Volunteer").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = laidOut(search);
        assertEquals(1, list.getAdapter().getItemCount());
        search.getWindow().getDecorView().findViewWithTag("All").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(search).findViewHolderForAdapterPosition(0).itemView.performClick(); // Events Office: Dana Reyes
        Intent open = shadowOf(search).getNextStartedActivity();
        // The member ID travels as a plain string extra, not inside a bundle.
        assertEquals("41", open.getStringExtra("teamMemberId"));

        try (StandInServer server = SampleEvent.server()) {
            TeamMemberDetailsActivity page = Robolectric.buildActivity(TeamMemberDetailsActivity.class, open).setup().get();
            assertEquals("Dana Reyes", ((TextView) page.findViewById(R.id.name_txt)).getText().toString());
            // Role 3 sees the cell phone number.
            assertTrue(((TextView) page.findViewById(R.id.cell_phone_txt)).getText().toString().contains("555-0199"));
            ((ViewGroup) page.findViewById(R.id.tertiary_menu_icons)).getChildAt(0).performClick();
            // The bookmark is stored locally as "1" as soon as the click returns.
            assertEquals("1", new TeamMemberManager(page).findById("41").getBookmarked());
            List<String> pushed = null;
            // Polls for the planner push, 100 ms a round, for up to 100 rounds. The first round
            // always runs, so pushed is set before the final check.
            for (int i = 0; i < 100 && (pushed == null || pushed.isEmpty()); i++) {
                Thread.sleep(100);
                pushed = server.posted("www.conference-portal.example", "/app/planner/FavPush2016-02.asp");
            }
            // The push goes to the same planner endpoint as presentation bookmarks and names
            // teamMemberID=41 with isScheduled=1. The failure message prints the recorded list.
            assertTrue(String.valueOf(pushed), pushed.get(0).contains("teamMemberID=41") && pushed.get(0).contains("isScheduled=1"));
        }
    }
}
