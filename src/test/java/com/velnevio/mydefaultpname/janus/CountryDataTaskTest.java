/*
 * Waits on the unique work queued when the application starts, rather than starting that work
 * itself. It then reads the stored states back through CountryRepository.
 */
package com.velnevio.mydefaultpname.janus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velnevio.mydefaultpname.EventScribeApplication;
import com.velnevio.mydefaultpname.SampleEvent;
import com.velnevio.mydefaultpname.ProfileLocations.CountryRepository;
import com.velnevio.mydefaultpname.ProfileLocations.LocationDataSource;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start queues CountyStatesDownloadWorkService, whose CountryDataTask stores the countries and states of the asset CountryAndStates.json. */
@RunWith(RobolectricTestRunner.class)
public class CountryDataTaskTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void appStartStoresCountriesAndStates() throws Exception {
        EventScribeApplication app = EventScribeApplication.getInstance();
        WorkInfo work = null;
        // At most 300 rounds of 100 ms, about 30 seconds. work starts as null, so the loop always
        // runs at least once.
        for (int i = 0; i < 300 && (work == null || !work.getState().isFinished()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle(); // the work's end is posted to the main thread
            // Takes get(0), the first entry in the list for the unique work name
            // "CountryStatesWork".
            work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("CountryStatesWork").get().get(0);
        }
        assertEquals(WorkInfo.State.SUCCEEDED, work.getState());
        // Reads the state list back through a fresh data source, so the check covers what the
        // worker stored.
        assertTrue(new CountryRepository(new LocationDataSource(app)).getStates("United States").contains("Illinois"));
    }
}
