/*
 * Builds the slide quality screen after login, clicks its high quality button and reads the
 * settings back from storage.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnevio.mydefaultpname.utils.EventHelper;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The slide quality step of the start: choosing high quality stores retina slides as the setting. */
@RunWith(RobolectricTestRunner.class)
public class SlideQualityActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void highQualityStoresRetina() throws Exception {
        SampleEvent.loggedIn();
        Intent started = new Intent(RuntimeEnvironment.getApplication(), SlideQualityActivity.class);
        SlideQualityActivity screen = Robolectric.buildActivity(SlideQualityActivity.class, started).setup().get();
        screen.findViewById(R.id.high_btn).performClick();
        // The cache is cleared so getSettingsInfo loads the stored row; without it, the check
        // could pass on an in-memory copy alone.
        EventScribeApplication.clearCachedInfo();
        assertTrue(EventHelper.getSettingsInfo(screen).isRetinaSlidesWhenAvailable());
        // Besides the retina value, the option itself must be marked as chosen.
        assertTrue(EventHelper.getSettingsInfo(screen).isRetinaSlidesOptionSet());
    }
}
