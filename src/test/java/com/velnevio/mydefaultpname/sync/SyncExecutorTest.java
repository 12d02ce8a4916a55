/*
 * Exercises the sync queue against a StandInServer that records posted bodies. Each test first
 * downloads the sample event's container and config from that server. It then saves a SyncData
 * item whose post data comes from a PosterData and a fixed account.
 * ConferenceSyncService.syncConference sends the queue, and the test checks what the server
 * recorded and what is still queued. The first test then switches on the config's killTraffic and
 * shows that an item marked as killable is neither posted nor removed.
 */
package com.velnevio.mydefaultpname.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.config.ConfigInfoRepository;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.mydefaultpname.posters.PosterData;
import com.velnevio.mydefaultpname.service.ConferenceSyncService;
import com.velnevio.stubs.StandInServer;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A queued poster bookmark goes to the event's server and is marked synced; killTraffic holds back killable items. */
@RunWith(RobolectricTestRunner.class)
public class SyncExecutorTest {

    /** The sample event's container and config, downloaded from the stand-in; its sync queue. */
    private static SyncManager downloadedEventQueue() throws Exception {
        // assertTrue stops the test here if either download fails, before any sync is attempted.
        assertTrue(new ContainerDownloader("8136").download());
        // execute() returns success as a boolean, so the config step has finished and been checked
        // before the queue is built.
        assertTrue(StringUtils.createNetworkCallback(8, Conference.getConference("8136")).execute());
        return new SyncManager(EventScribeApplication.getInstance(), Conference.getConference("8136"));
    }

    /**
     * A fixed account for the sample event; its key k1 appears in the post body checked below.
     */
    private static AccountDetails account() {
        AccountDetails account = new AccountDetails();
        account.setAppEventID("8136");
        account.setAppClientID("56");
        account.setAccountID("1001");
        account.setAccountKey("k1");
        return account;
    }

    @Test
    public void sendsQueuedBookmark() throws Exception {
        // The server data path comes from the standin.data system property, or stubs/data if it is
        // unset. try-with-resources closes the server even when an assertion fails.
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start()) {
            SyncManager queue = downloadedEventQueue();
            AccountDetails account = account();
            PosterData poster = new PosterData();
            poster.setId("77");
            poster.setBookmarked("1");
            SyncData bookmark = new SyncData();
            bookmark.setDataId("77");
            bookmark.setDataType("PosterData");
            // The post data combines the poster's ID and bookmark flag with the account. The body
            // must contain posterid=77&AccountKey=k1&posterBookmark=1.
            bookmark.setPostData(poster.getSyncPostData(account));
            queue.save(bookmark);

            new ConferenceSyncService(EventScribeApplication.getInstance()).syncConference("8136");
            List<String> sent = server.posted("www.conference-portal.example", "/app/posters/PosterBookmark2015-01.asp");
            assertEquals(1, sent.size());
            assertTrue(sent.get(0).contains("posterid=77&AccountKey=k1&posterBookmark=1"));
            // After a successful send, nothing is left pending.
            assertTrue(queue.getPendingSyncData().isEmpty());

            // With the event's traffic switch on, an item that it may hold back stays queued.
            ConfigInfoRepository configs = new ConfigInfoRepository(EventScribeApplication.getInstance());
            ConfigInfo config = Conference.getConference("8136").getConfig();
            // The switch is the string "1". The changed config is saved through
            // ConfigInfoRepository before the second sync runs.
            config.setKillTraffic("1");
            configs.update(config);
            // A second item with no data ID; unlike the first, it is marked as held back by the
            // traffic switch.
            bookmark = new SyncData();
            bookmark.setDataType("PosterData");
            bookmark.setPostData(poster.getSyncPostData(account));
            bookmark.setSyncKilledDueToTraffic(true);
            queue.save(bookmark);
            new ConferenceSyncService(EventScribeApplication.getInstance()).syncConference("8136");
            // There is still only one post in total, so the held-back item was not sent.
            assertEquals(1, server.posted("www.conference-portal.example", "/app/posters/PosterBookmark2015-01.asp").size());
            // The held-back item stays pending.
            assertEquals(1, queue.getPendingSyncData().size());
        }
    }

    @Test
    public void sendsQueuedEmptyPosterNotes() throws Exception {
        // Starts a fresh StandInServer from the same data path, so no bodies recorded by the other
        // test are seen here.
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start()) {
            SyncManager queue = downloadedEventQueue();
            AccountDetails account = account();
            PosterData poster = new PosterData();
            poster.setId("77");
            poster.setNotes(""); // the notes were cleared
            SyncData notes = new SyncData();
            notes.setDataId("77");
            notes.setDataType("PosterNotesData");
            // Notes post data is built from the poster with an empty notes string and the account.
            notes.setPostData(poster.getSyncPostNotesData(account));
            queue.save(notes);

            new ConferenceSyncService(EventScribeApplication.getInstance()).syncConference("8136");
            // Even with empty notes, the item is posted exactly once, to the notes endpoint.
            assertEquals(1, server.posted("www.conference-portal.example", "/app/posters/PosterNotesPushWIthImage2013-01.asp").size());
            // Once sent, the item is gone: the lookup by type PosterNotesData and ID 77 returns an
            // empty list.
            assertTrue(queue.getSyncData("PosterNotesData", "77").isEmpty());
        }
    }
}
