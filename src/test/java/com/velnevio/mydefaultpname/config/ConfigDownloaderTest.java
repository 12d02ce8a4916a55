/*
 * Checks that the download-type-8 network callback for event 8136 stores that event's ConfigInfo
 * row and turns on conference feature 8. The container download runs first, then the event is
 * looked up by id and handed to the callback. The StandInServer serves both downloads from the
 * directory in the standin.data system property, or stubs/data when it is unset. The stored row is
 * checked only after the server is closed, so those values can only come from the local database.
 */
package com.velnevio.mydefaultpname.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.mydefaultpname.network.ConferenceFeatures;
import com.velnevio.mydefaultpname.network.NetworkCallback;
import com.velnevio.stubs.StandInServer;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Download type 8 stores the event's ConfigInfo row from the event's server (AppInfo.serverUrl). */
@RunWith(RobolectricTestRunner.class)
public class ConfigDownloaderTest {

    @Test
    public void storesConfigInfo() throws Exception {
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start()) {
            assertTrue(new ContainerDownloader("8136").download());
            Conference conference = Conference.getConference("8136");
            // Feature 8 must start off, so the later check shows that the callback enabled it and
            // the container download did not.
            assertFalse(new ConferenceFeatures(conference).isFeatureEnabled(8));
            NetworkCallback config = StringUtils.createNetworkCallback(8, conference);
            assertTrue(config.isRequired());
            assertTrue(config.execute());
            // The conference is fetched again instead of reusing the earlier object, so the check
            // reads the feature state stored after execute.
            assertTrue(new ConferenceFeatures(Conference.getConference("8136")).isFeatureEnabled(8));
        }
        // The row is found by appEventID, the same event id the container download and the
        // callback were given.
        QueryParams qp = new QueryParams();
        qp.put("appEventID", "8136");
        ConfigInfo info = new ConfigInfoRepository(EventScribeApplication.getInstance()).findFirst(qp);
        assertNotNull(info);
        assertEquals("56", info.getAppClientID());
        assertEquals(2, info.getHomeScreenVersion());
        assertEquals("Sample Conference 2018", info.getEventName());
        assertTrue(info.getLabels().startsWith("People@@@"));
        assertEquals(300000L, info.getUpdateTimer(1));
        assertEquals("https://www.conference-portal.example/upload/app/8136/", info.getEventJson().getImageBaseUrl());
    }
}
