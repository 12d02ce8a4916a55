/*
 * Loads the sample event from the local server and closes the server. Then it opens the login
 * screen and waits for the unique CheckInternet work to finish before reading the login button
 * text.
 */
package com.velnevio.mydefaultpname.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.activities.DelegatedActivity;
import com.velnevio.mydefaultpname.attendees.StringUtils;
import com.velnevio.mydefaultpname.conference.Conference;
import com.velnevio.mydefaultpname.container.ContainerDownloader;
import com.velnevio.mydefaultpname.documents2.HomeIntentFactory;
import com.velnevio.nagc2018.R;
import com.velnevio.stubs.StandInServer;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The login screen checks the connection; with the server out of reach its button says so. */
@RunWith(RobolectricTestRunner.class)
public class CheckInternetWorkServiceTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void reportsNoInternet() throws Exception {
        EventScribeApplication app = EventScribeApplication.getInstance();
        try (StandInServer server = SampleEvent.server()) { // the event, loaded before the login
            new ContainerDownloader("8136").download();
            // Run synchronously while the server is still open; the server closes at the end of
            // this block.
            StringUtils.createNetworkCallback(8, Conference.getConference("8136")).execute();
        }
        StringUtils.saveEventIds("8136", "56");
        // Clears what the application cached while loading, so the login screen starts from the
        // saved ids 8136 and 56.
        EventScribeApplication.clearCachedInfo();
        DelegatedActivity screen = Robolectric.buildActivity(DelegatedActivity.class, HomeIntentFactory.getInstance().createLoginIntent(app)).setup().get();
        // The check runs in WorkManager: up to 300 passes of 100 ms (about 30 s), each idling the
        // main looper, until the first CheckInternet work info reports a finished state.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CheckInternet").get();
            if (!infos.isEmpty() && infos.get(0).getState().isFinished()) break;
            Thread.sleep(100);
        }
        // One more idle lets the finished work's result reach the button.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No Internet Connection", ((TextView) screen.findViewById(R.id.loginBtn)).getText().toString());
    }
}
