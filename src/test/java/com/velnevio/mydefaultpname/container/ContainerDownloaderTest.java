package com.velnevio.mydefaultpname.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.apps.AppInfo;
import com.velnevio.mydefaultpname.apps.AppInfoDao;
import com.velnevio.mydefaultpname.database.QueryParams;
import com.velnevio.stubs.StandInServer;

import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The container download stores the container and its app from the stand-in's sample event. */
@RunWith(RobolectricTestRunner.class)
public class ContainerDownloaderTest {

    @Test
    public void storesContainerAndApps() throws Exception {
        try (StandInServer server = new StandInServer(Paths.get(System.getProperty("standin.data", "stubs/data")), null).start()) {
            assertTrue(new ContainerDownloader("8136").download());
            // A second download replaces the rows instead of adding to them.
            assertTrue(new ContainerDownloader("8136").download());
        }
        QueryParams qp = new QueryParams();
        qp.put("containerEventId", "8136");
        ContainerInfo container = new ContainerDatabase(EventScribeApplication.getInstance()).findFirst(qp);
        assertNotNull(container);
        assertEquals("Sample Conference 2018", container.getTitle());
        assertEquals("All Events", container.getFilterMap().get("1"));

        QueryParams apps = new QueryParams();
        apps.put("janusEventId", "8136");
        List<AppInfo> stored = new AppInfoDao(EventScribeApplication.getInstance()).query(apps);
        assertEquals(1, stored.size());
        AppInfo app = stored.get(0);
        assertEquals("8136", app.getEventID());
        assertEquals("56", app.getClientID());
        assertEquals("https://www.conference-portal.example", app.getServerUrl());
        assertFalse(app.isLoggedIn()); // the sample data has no logged-in flag: the start goes through login
        assertEquals(1000, app.getSplashScreenTimer());
    }
}
