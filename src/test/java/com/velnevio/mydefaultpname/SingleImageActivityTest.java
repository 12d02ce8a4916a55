/*
 * Opens the BMI screen, presses its table button and builds the image screen from the intent that
 * button starts. The image loads asynchronously, so the test polls until the image view carries a
 * PhotoViewAttacher tag, which shows zoom is attached. The share menu item then starts the share
 * screen with a Shareable that names the drawable.
 */
package com.velnevio.mydefaultpname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velnevio.mydefaultpname.bitly.Shareable;
import com.velnevio.mydefaultpname.bmi.BodyMassIndexActivity;
import com.velnevio.nagc2018.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoViewAttacher;

/** The BMI screen's table button shows the BMI table image, zoomable; share hands the image to the share screen. */
@RunWith(RobolectricTestRunner.class)
public class SingleImageActivityTest {

    @After
    public void forget() throws Exception {
        SampleEvent.forget();
    }

    @Test
    public void showsAndSharesBmiTable() throws Exception {
        SampleEvent.loggedIn();
        BodyMassIndexActivity bmi = Robolectric.buildActivity(BodyMassIndexActivity.class).setup().get();
        bmi.findViewById(R.id.body_mass_table_btn).performClick();
        SingleImageActivity screen = Robolectric.buildActivity(SingleImageActivity.class, shadowOf(bmi).getNextStartedActivity()).setup().get();
        // Up to 100 passes of 50 ms, 5 s in all; the sleep lets the loading work run, and idle()
        // runs what it has posted to the main thread.
        for (int i = 0; i < 100 && screen.image.getTag() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(screen.image.getTag() instanceof PhotoViewAttacher);

        shadowOf(screen).clickMenuItem(R.id.share);
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals("drawable://2131230839", ((Shareable) share.getSerializableExtra("shareable")).getDataId());
    }
}
